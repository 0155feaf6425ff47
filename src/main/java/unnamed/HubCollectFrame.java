/*
 * Holds what CallbackHub.collect keeps across a suspension: the collector it forwards to and the
 * coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Frame of CallbackHub.collect. */
public final class HubCollectFrame extends BaseContinuation {
    public BaseContinuation collector;
    public CoroutineContext context;

    public HubCollectFrame(CallbackHub hub, BaseContinuation completion) {
        super(completion);
    }
}
