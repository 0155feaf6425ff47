/*
 * Continuation frame for DataStoreCollector.emit, chained to its completion through
 * BaseContinuation.
 */
package unnamed;

/** Frame of DataStoreCollector.emit. */
public final class OutcomeEmitFrame extends BaseContinuation {

    public OutcomeEmitFrame(DataStoreCollector collector, SuspendContinuation completion) {
        super(completion);
    }
}
