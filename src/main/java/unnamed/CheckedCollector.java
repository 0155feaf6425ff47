package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for a context-checked collector: it passes each value on unchecked. */
public final class CheckedCollector extends BaseContinuation implements ValueCollector {
    public final ValueCollector collector;

    public CheckedCollector(ValueCollector collector, CoroutineContext context) {
        super(null);
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, SuspendContinuation continuation) {
        return collector.emit(value, continuation);
    }
}
