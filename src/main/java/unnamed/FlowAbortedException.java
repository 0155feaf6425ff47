package unnamed;

/** Stops a flow early on purpose; owner is the collector that stopped it. */
public final class FlowAbortedException extends RuntimeException {
    public final Object owner;

    public FlowAbortedException(Object owner) {
        this.owner = owner;
    }
}
