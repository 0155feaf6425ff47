package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Mode 0 drops leading values while the predicate holds and passes everything once it fails. Mode
 * 1 emits each value in the given coroutine context.
 */
class DistinctUntilChangedFlow : ValueCollector {
    @JvmField val mode: Int
    @JvmField val state: Any?
    @JvmField val delegate: Any?
    @JvmField val comparison: SuspendBlock

    constructor(matched: FlagRef, downstream: ValueCollector, predicate: PredicateBlock) {
        mode = 0
        this.state = matched
        this.delegate = downstream
        this.comparison = predicate
    }

    constructor(collector: ValueCollector, context: CoroutineContext) {
        mode = 1
        this.state = context
        // Thread context elements are computed once here rather than on every emit.
        this.delegate = ThreadContexts.threadContextElements(context)
        this.comparison = EmitBlock(collector, null, 8)
    }

    override fun emit(b: Any?, yn: SuspendContinuation): Any? {
        var value = b
        val a1 = Unit
        val vo = COROUTINE_SUSPENDED
        return when(mode) {
            0 -> {
                val o: DistinctEmitFrame
                if (yn is DistinctEmitFrame && (yn.label and Int.MIN_VALUE) != 0) {
                    o = yn
                    o.label -= Int.MIN_VALUE
                } else {
                    o = DistinctEmitFrame(this, yn)
                }
                var c = o.result
                var camera = this
                val label = o.label
                if (label != 0) {
                    if (label == 1) {
                        Utils.throwOnFailure(c)
                        return a1
                    }
                    if (label != 2) {
                        if (label != 3) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Utils.throwOnFailure(c)
                        return a1
                    }
                    value = o.value
                    camera = o.owner
                    Utils.throwOnFailure(c)
                } else {
                    Utils.throwOnFailure(c)
                    // Once the flag is set, values go straight downstream without calling the
                    // predicate.
                    if ((state as FlagRef).value) {
                        o.label = 1
                        if ((delegate as ValueCollector).emit(value, o) == vo) return vo
                        return a1
                    }
                    val predicate = comparison as PredicateBlock
                    // The owner and value are kept in the frame because the predicate may suspend
                    // and resume without locals.
                    o.owner = this
                    o.value = value
                    o.label = 2
                    c = predicate.invoke(value, o)
                    if (c == vo) return vo
                }
                // Values are dropped while the predicate holds; after the first miss every value passes.
                if (c as Boolean) {
                    return a1
                }
                (camera.state as FlagRef).value = true
                val downstream = camera.delegate as ValueCollector
                // The frame drops its references before the downstream emit, so the value is not
                // held while that emit suspends.
                o.owner = null
                o.value = null
                o.label = 3
                if (downstream.emit(value, o) != vo) {
                    return a1
                }
                vo
            }
            else -> {
                // The context switch is undispatched, so emitting starts on the current thread.
                val o = ContextSwitch.withContextUndispatched(state as CoroutineContext, value, delegate, comparison as EmitBlock, yn)
                if (o == vo) o else a1
            }
        }
    }
}
