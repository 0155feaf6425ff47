package unnamed;

/** Marker of what can write request headers (the writer has no fixed signature). */
public interface HeaderSink {
}
