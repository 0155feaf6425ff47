/*
 * An abstract base that keeps a flow's coroutine context and buffer settings. Subclasses define
 * how values go into a producer scope and how a copy with other settings is made.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/** Stand-in for a channel-backed flow: it only holds its buffer settings. */
public abstract class ChannelFlowBase {
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow overflow;

    public ChannelFlowBase(CoroutineContext context, int capacity, BufferOverflow overflow) {
        this.context = context;
        this.capacity = capacity;
        this.overflow = overflow;
    }

    public abstract Object collectTo(ProducerScopeBase scope, SuspendContinuation continuation);

    /**
     * Returns a flow with the given context, capacity and overflow; this instance can't change,
     * since its fields are final.
     */
    public abstract ChannelFlowBase create(CoroutineContext context, int capacity, BufferOverflow overflow);
}
