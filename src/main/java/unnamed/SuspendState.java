package unnamed;

/** The marker a suspending call returns when it has suspended. */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
