package unnamed;

/** A flow of values: collect sends each value to the collector. */
public interface ValueFlow {
    Object collect(ValueCollector collector, SuspendContinuation continuation);
}
