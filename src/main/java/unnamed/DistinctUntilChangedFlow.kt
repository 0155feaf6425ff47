/*
 * Collector with two modes. Mode 0 drops values while a suspending predicate holds. On the first
 * value that fails the predicate it sets a shared flag, then forwards that value and all later
 * ones downstream without testing again. Mode 1 forwards each value through an emit block run in a
 * fixed coroutine context, whose thread context elements are computed once at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DistinctUntilChangedFlow : ValueCollector {
    /**
     * 0 for drop-while, 1 for context-switching emission; it decides how the untyped fields below
     * are read.
     */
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
        // Computed once here so each emit can reuse them.
        this.delegate = ThreadContexts.threadContextElements(context)
        this.comparison = EmitBlock(collector, null, 8)
    }

    override fun emit(newValue: Any?, continuation: SuspendContinuation): Any? {
        var value = newValue
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        return when(mode) {
            0 -> {
                val frame: DistinctEmitFrame
                if (continuation is DistinctEmitFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    frame.label -= Int.MIN_VALUE
                } else {
                    frame = DistinctEmitFrame(this, continuation)
                }
                var result = frame.result
                var flow = this
                val label = frame.label
                if (label != 0) {
                    if (label == 1) {
                        Utils.throwOnFailure(result)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Utils.throwOnFailure(result)
                        return unit
                    }
                    // Label 2 resumes after the predicate suspended. The value and owner come back
                    // from the frame because locals do not survive the suspension.
                    value = frame.value
                    flow = frame.owner
                    Utils.throwOnFailure(result)
                } else {
                    Utils.throwOnFailure(result)
                    // Once the flag is set, the predicate is skipped and the value goes straight
                    // downstream at label 1. With predicate x < 3 and values 1, 2, 5, 1: 1 and 2
                    // are dropped, 5 sets the flag and is emitted, and the last 1 passes
                    // unchecked.
                    if ((state as FlagRef).value) {
                        frame.label = 1
                        if ((delegate as ValueCollector).emit(value, frame) == suspended) return suspended
                        return unit
                    }
                    val predicate = comparison as PredicateBlock
                    frame.owner = this
                    frame.value = value
                    frame.label = 2
                    result = predicate.invoke(value, frame)
                    if (result == suspended) return suspended
                }
                // Values are dropped while the predicate holds; after the first miss every value passes.
                if (result as Boolean) {
                    return unit
                }
                (flow.state as FlagRef).value = true
                val downstream = flow.delegate as ValueCollector
                // Clears the saved value and owner before emitting, so the frame holds no stale
                // references while downstream runs.
                frame.owner = null
                frame.value = null
                frame.label = 3
                if (downstream.emit(value, frame) != suspended) {
                    return unit
                }
                suspended
            }
            else -> {
                val outcome = ContextSwitch.withContextUndispatched(state as CoroutineContext, value, delegate, comparison as EmitBlock, continuation)
                if (outcome == suspended) outcome else unit
            }
        }
    }
}
