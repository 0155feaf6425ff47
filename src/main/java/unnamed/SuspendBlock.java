package unnamed;

/** Stand-in for a suspending lambda: invokeSuspend runs its body with the resumed result. */
public abstract class SuspendBlock implements SuspendContinuation {
    public final SuspendContinuation completion;

    public SuspendBlock(int arity, SuspendContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
