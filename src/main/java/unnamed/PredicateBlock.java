package unnamed;

/** A suspending test of one value. */
public abstract class PredicateBlock extends SuspendBlock {

    public PredicateBlock(SuspendContinuation completion) {
        super(2, completion);
    }

    public abstract Object invoke(Object value, SuspendContinuation continuation);
}
