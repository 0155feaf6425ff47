package unnamed;

/** Stand-in for a tracing hook: no tracer is installed, so tracing does nothing. */
public final class PerfTrace {
    public static final Object impl = new Object();

    public static void traceTask() {
    }
}
