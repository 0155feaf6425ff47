package unnamed;

/** Receives the values of a flow. */
public interface ValueCollector {
    Object emit(Object value, SuspendContinuation continuation);
}
