/*
 * Holds the resume state of collectTo; the constructor stores only the completion, not the flow.
 */
package unnamed;

/** Frame of CallbackFlowBuilder.collectTo. */
public final class CallbackFlowFrame extends BaseContinuation {
    public ProducerScopeBase scope;

    public CallbackFlowFrame(CallbackFlowBuilder flow, BaseContinuation completion) {
        super(completion);
    }
}
