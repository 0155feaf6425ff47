package unnamed;

/** Stand-in: a CoroutineCtx has no dispatcher, so the block runs at once on this thread. */
public final class ContextSwitch {
    public static Object withContextUndispatched(CoroutineCtx context, Object value, Object elements,
            EmitBlock block, SuspendContinuation continuation) {
        return block.invokeSuspend(value);
    }
}
