package unnamed;

/** Wire field types of a map entry schema (only those SchemaConstants names). */
public enum WireFieldType {
    STRING,
    MESSAGE
}
