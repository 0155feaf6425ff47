package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * retryHandler always runs once upstream ends. It receives null after normal completion, or the
 * error after a failure.
 */
class SafeCollectFlow(@JvmField val upstream: ValueFlow, @JvmField val retryHandler: SuspendWriteLambda) : ValueFlow {
    override fun collect(e: ValueCollector, yn1: SuspendContinuation): Any? {
        var camera = this
        var downstream = e
        val l: SafeCollectFrame
        if (yn1 is SafeCollectFrame && (yn1.label and Int.MIN_VALUE) != 0) {
            l = yn1
            l.label -= Int.MIN_VALUE
        } else {
            l = SafeCollectFrame(this, yn1 as BaseContinuation)
        }
        val a = l.result
        val vo = COROUTINE_SUSPENDED
        val d: CheckedCollector
        // Label 1 means upstream collection is suspended. Label 2 means the completion action is
        // running after a failure. Label 3 means the completion action is running after success.
        if (l.label == 3) {
            d = l.saved as CheckedCollector
            try {
                Utils.throwOnFailure(a)
            } catch (e2: Throwable) {
                d.releaseIntercepted()
                throw e2
            }
        } else {
            var failure: Throwable? = null
            when (l.label) {
                0 -> {
                    Utils.throwOnFailure(a)
                    try {
                        val source = upstream
                        l.saved = this
                        l.collector = downstream
                        l.label = 1
                        if (source.collect(downstream, l) == vo) return vo
                    } catch (e2: Throwable) {
                        failure = e2
                    }
                }
                1 -> {
                    downstream = l.collector
                    camera = l.saved as SafeCollectFlow
                    try {
                        Utils.throwOnFailure(a)
                    } catch (e2: Throwable) {
                        failure = e2
                    }
                }
                2 -> {
                    val d1 = l.saved as Throwable
                    Utils.throwOnFailure(a)
                    // Even when the completion action finishes cleanly, the upstream error is
                    // still thrown.
                    throw d1
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // The upstream failed: the completion action runs with the error, then the error is rethrown.
            if (failure != null) {
                val qp = FailingCollector(failure)
                val b1 = camera.retryHandler
                l.saved = failure
                l.collector = null
                l.label = 2
                // When the action does not suspend, the failure is rethrown at once. Otherwise the
                // throw happens on resume in label 2.
                if (Toolkit.invokeSafely(qp, b1, failure, l) != vo) throw failure
                return vo
            }
            d = CheckedCollector(downstream, l.context)
            val o: Any?
            try {
                val b1 = camera.retryHandler
                l.saved = d
                l.collector = null
                l.label = 3
                // A null error tells the completion action that upstream finished normally.
                o = b1.invoke(d, null, l)
            } catch (e2: Throwable) {
                d.releaseIntercepted()
                throw e2
            }
            if (o == vo) return vo
        }
        d.releaseIntercepted()
        return Unit
    }
}
