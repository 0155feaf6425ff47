package unnamed;

/** A mutable boolean slot. */
public final class FlagRef {
    public boolean value;
}
