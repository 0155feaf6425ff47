package unnamed;

/** Emits the value it is run with to the collector. */
public final class EmitBlock extends SuspendBlock {
    public final ValueCollector collector;

    public EmitBlock(ValueCollector collector, SuspendContinuation completion, int flags) {
        super(2, completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object value) {
        return collector.emit(value, this);
    }
}
