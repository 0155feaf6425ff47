package unnamed;

/** Stand-in for a coroutine continuation: the leftover flow code only passes it on. */
public interface SuspendContinuation {
}
