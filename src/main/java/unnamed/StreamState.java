package unnamed;

/**
 * Stand-in for a stream's transport state: only the lock it changes under. No transport is behind
 * it, so being made ready changes nothing.
 */
public final class StreamState {
    public final Object lock = new Object();

    public static void onStreamReady(StreamState state, HeaderMetadata headers, String path) {
    }
}
