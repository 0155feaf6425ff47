package unnamed;

/** Frame of SafeCollectFlow.collect. */
public final class SafeCollectFrame extends BaseContinuation {
    public Object saved;
    public ValueCollector collector;
    public CoroutineCtx context;

    public SafeCollectFrame(SafeCollectFlow flow, BaseContinuation completion) {
        super(completion);
    }
}
