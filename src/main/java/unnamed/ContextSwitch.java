package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in: no dispatcher is consulted, so the block runs at once on this thread. */
public final class ContextSwitch {
    public static Object withContextUndispatched(CoroutineContext context, Object value, Object elements,
            EmitBlock block, SuspendContinuation continuation) {
        return block.invokeSuspend(value);
    }
}
