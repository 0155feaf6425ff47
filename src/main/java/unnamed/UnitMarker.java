package unnamed;

/** The one "no value" result of a call that completed. */
public final class UnitMarker {
    public static final UnitMarker INSTANCE = new UnitMarker();
}
