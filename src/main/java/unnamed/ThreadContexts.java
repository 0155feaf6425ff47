package unnamed;

/** Stand-in: a CoroutineCtx carries no thread context elements, so their count is 0. */
public final class ThreadContexts {
    public static Object threadContextElements(CoroutineCtx context) {
        return 0;
    }
}
