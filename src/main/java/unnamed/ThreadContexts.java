package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in: no thread context elements are counted, so their count is 0. */
public final class ThreadContexts {
    public static Object threadContextElements(CoroutineContext context) {
        return 0;
    }
}
