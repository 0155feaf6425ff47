package unnamed;

/** Stand-in for a stored value message: no fields, one shared default instance. */
public final class ValueMessage {

    private static final ValueMessage DEFAULT = new ValueMessage();

    public static ValueMessage getDefaultInstance() {
        return DEFAULT;
    }
}
