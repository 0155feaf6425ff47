/*
 * Keeps the suspended state of one flow collection between resumptions. The flow argument itself
 * is not kept.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Frame of SafeCollectFlow.collect. */
public final class SafeCollectFrame extends BaseContinuation {
    public Object saved;
    public ValueCollector collector;
    public CoroutineContext context;

    public SafeCollectFrame(SafeCollectFlow flow, BaseContinuation completion) {
        super(completion);
    }
}
