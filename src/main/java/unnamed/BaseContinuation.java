package unnamed;

/**
 * Stand-in for a coroutine frame base: the state label and resumed result of a suspending call.
 * No interceptor is behind it, so releasing has nothing to give back.
 */
public abstract class BaseContinuation implements SuspendContinuation {
    public final SuspendContinuation completion;
    public int label;
    public Object result;

    public BaseContinuation(SuspendContinuation completion) {
        this.completion = completion;
    }

    public void releaseIntercepted() {
    }
}
