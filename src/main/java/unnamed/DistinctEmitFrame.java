/*
 * Holds the resume state of a distinct emit: the value being emitted and its owning flow. The
 * constructor stores neither argument apart from the completion.
 */
package unnamed;

/** Frame of DistinctUntilChangedFlow.emit. */
public final class DistinctEmitFrame extends BaseContinuation {
    public Object value;
    public DistinctUntilChangedFlow owner;

    public DistinctEmitFrame(DistinctUntilChangedFlow flow, SuspendContinuation completion) {
        super(completion);
    }
}
