/*
 * Collects an upstream flow into the caller's collector, then runs a completion action. Progress
 * is stored in a SafeCollectFrame: label 1 is the upstream collection, label 2 the action after a
 * failure, and label 3 the action after success. The frame's saved field holds this flow, the
 * error or the checked collector, depending on the label.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * action always runs once upstream ends. It receives null after normal completion, or the
 * error after a failure.
 */
class SafeCollectFlow(@JvmField val upstream: ValueFlow, @JvmField val action: SuspendWriteLambda) : ValueFlow {
    override fun collect(collector: ValueCollector, continuation: SuspendContinuation): Any? {
        var flow = this
        var downstream = collector
        val frame: SafeCollectFrame
        if (continuation is SafeCollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label -= Int.MIN_VALUE
        } else {
            frame = SafeCollectFrame(this, continuation as BaseContinuation)
        }
        val result = frame.result
        val suspended = COROUTINE_SUSPENDED
        val checkedCollector: CheckedCollector
        // Label 3 resumes after the success action suspended; a failed result still releases the
        // checked collector before rethrowing.
        if (frame.label == 3) {
            checkedCollector = frame.saved as CheckedCollector
            try {
                Utils.throwOnFailure(result)
            } catch (e: Throwable) {
                checkedCollector.releaseIntercepted()
                throw e
            }
        } else {
            var failure: Throwable? = null
            when (frame.label) {
                0 -> {
                    Utils.throwOnFailure(result)
                    try {
                        // Upstream writes straight into the caller's collector, and any exception
                        // it throws is kept for the failure run of the action.
                        val source = upstream
                        frame.saved = this
                        frame.collector = downstream
                        frame.label = 1
                        if (source.collect(downstream, frame) == suspended) return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                1 -> {
                    downstream = frame.collector
                    flow = frame.saved as SafeCollectFlow
                    try {
                        Utils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                2 -> {
                    // Label 2 resumes after the failure action suspended. The stored upstream
                    // error is rethrown unless the action's own result is a failure, which is
                    // thrown first.
                    val error = frame.saved as Throwable
                    Utils.throwOnFailure(result)
                    throw error
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // The upstream failed: the completion action runs with the error, then the error is rethrown.
            if (failure != null) {
                val failingCollector = FailingCollector(failure)
                val action = flow.action
                frame.saved = failure
                frame.collector = null
                frame.label = 2
                // If upstream throws an IOException, the action is called through invokeSafely
                // with a FailingCollector and that exception. The IOException is then thrown once
                // the action completes without suspending.
                if (Toolkit.invokeSafely(failingCollector, action, failure, frame) != suspended) throw failure
                return suspended
            }
            // On success the action receives a checked collector wrapping the caller's, with null
            // as the cause. The wrapper is released after the action, or when the action fails.
            checkedCollector = CheckedCollector(downstream, frame.context)
            val outcome: Any?
            try {
                val action = flow.action
                frame.saved = checkedCollector
                frame.collector = null
                frame.label = 3
                outcome = action.invoke(checkedCollector, null, frame)
            } catch (e: Throwable) {
                checkedCollector.releaseIntercepted()
                throw e
            }
            if (outcome == suspended) return suspended
        }
        checkedCollector.releaseIntercepted()
        return Unit
    }
}
