package unnamed;

/** A mutable slot for one value. */
public final class ValueRef {
    public Object value;
}
