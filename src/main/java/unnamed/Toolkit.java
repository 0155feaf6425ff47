package unnamed;

/** Helper of the leftover flow code. */
public final class Toolkit {
    /** Runs the completion action with the collector and the cause (null after success). */
    public static Object invokeSafely(ValueCollector collector, TriFunction action, Throwable cause,
            SuspendContinuation continuation) {
        return action.invoke(collector, cause, continuation);
    }
}
