package unnamed;

/** A map entry schema: key type, value type and the value's default. */
public final class Schema {

    public final WireFieldType keyType;
    public final WireFieldType valueType;
    public final ValueMessage defaultValue;

    public Schema(WireFieldType keyType, WireFieldType valueType, ValueMessage defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
