package unnamed;

/** Frame of CallbackHub.collect. */
public final class HubCollectFrame extends BaseContinuation {
    public BaseContinuation collector;
    public CoroutineCtx context;

    public HubCollectFrame(CallbackHub hub, BaseContinuation completion) {
        super(completion);
    }
}
