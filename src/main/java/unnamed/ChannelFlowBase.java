package unnamed;

/** Stand-in for a channel-backed flow: it only holds its buffer settings. */
public abstract class ChannelFlowBase {
    public final CoroutineCtx context;
    public final int capacity;
    public final OverflowPolicy overflow;

    public ChannelFlowBase(CoroutineCtx context, int capacity, OverflowPolicy overflow) {
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }

    public abstract Object collectTo(ProducerScopeBase scope, SuspendContinuation continuation);

    public abstract ChannelFlowBase create(CoroutineCtx context, int capacity, OverflowPolicy overflow);
}
