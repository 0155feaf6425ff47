/*
 * Runs a producer block inside a channel flow. Once the block finishes, it checks that the
 * producer's channel is closed for sending, and fails with an illegal-state error if it is not.
 * collectTo is a resumable state machine: a CallbackFlowFrame keeps the producer scope across a
 * suspension, so the closed-channel check can still run when the call resumes.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.BufferOverflow

class CallbackFlowBuilder(@JvmField val block: BinaryFunction, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) : ChannelFlowBase(context, capacity, overflow) {
    /**
     * Holds the same value as block; create passes this one on, so every copy keeps the same
     * producer block.
     */
    @JvmField val builderBlock: BinaryFunction = block

    // The block has to end in awaitClose, so the channel must be closed once it returns.
    override fun collectTo(scope: ProducerScopeBase, continuation: SuspendContinuation): Any? {
        var producer = scope
        val frame: CallbackFlowFrame
        // A frame whose label has the sign bit set is being resumed, so the bit is cleared and the
        // frame reused. A label of Int.MIN_VALUE + 1 becomes 1, and execution continues after the
        // block's suspension.
        if (continuation is CallbackFlowFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label -= Int.MIN_VALUE
        } else {
            frame = CallbackFlowFrame(this, continuation as BaseContinuation)
        }
        val result = frame.result
        val unit = Unit
        if (frame.label != 0) {
            if (frame.label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            producer = frame.scope
            Utils.throwOnFailure(result)
        } else {
            Utils.throwOnFailure(result)
            frame.scope = producer
            frame.label = 1
            val outcome = block.invoke(producer, frame)
            val suspended = COROUTINE_SUSPENDED
            // Returns the suspension marker when the block suspends. Label 1 and the saved scope
            // let the resumed call skip straight to the channel check.
            if ((if (outcome != suspended) unit else outcome) == suspended) return suspended
        }
        if ((producer as ProducerScopeImpl).channel.isClosedForSend()) {
            return unit
        }
        Failures.illegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        return null
    }

    override fun create(context: CoroutineContext, capacity: Int, overflow: BufferOverflow): ChannelFlowBase = CallbackFlowBuilder(builderBlock, context, capacity, overflow)
    override fun toString() = "block[$block] -> ${super.toString()}"
}
