package unnamed;

/** Stand-in for a coroutine context: no dispatcher or element is behind it. */
public interface CoroutineCtx {
}
