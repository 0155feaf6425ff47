/*
 * Collector with three behaviours chosen by caseIndex. It can unwrap read outcomes into their data
 * for a downstream collector, trigger a fresh read of a store on each value, or capture the first
 * value and abort the flow. Only case 0 keeps a resumable frame. Case 1 returns the read's
 * suspension marker directly, and the last case never returns normally.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DataStoreCollector(@JvmField val target: Any?, @JvmField val caseIndex: Int) : ValueCollector {
    override fun emit(value: Any?, continuation: SuspendContinuation): Any? {
        val suspended = COROUTINE_SUSPENDED
        var unit: Any? = Unit
        when(caseIndex) {
            0 -> {
                val frame: OutcomeEmitFrame
                if (continuation is OutcomeEmitFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    frame.label -= Int.MIN_VALUE
                } else {
                    frame = OutcomeEmitFrame(this, continuation)
                }
                val result = frame.result
                val label = frame.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Utils.throwOnFailure(result)
                } else {
                    Utils.throwOnFailure(result)
                    // Case 0: a ReadErrorState rethrows its stored error, and a DataState forwards
                    // only its data, suspending at label 1 if downstream does.
                    val downstream = target as ValueCollector
                    val outcome = value as Outcome?
                    if (outcome is ReadErrorState) {
                        throw outcome.error
                    }
                    if (outcome !is DataState) {
                        // Final and uninitialized states are reported as an internal error. Any
                        // other type throws NoWhenBranchMatchedException.
                        if (outcome !is Failure && outcome !is UninitializedState) {
                            throw NoWhenBranchMatchedException()
                        }
                        Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    frame.label = 1
                    if (downstream.emit(outcome.data, frame) == suspended) return suspended
                }
                return unit
            }
            1 -> {
                val store = target as DataStoreCore
                // Case 1 ignores value. Unless the cache already holds a Failure, it re-reads the
                // store, returning the suspension marker when the read suspends and Unit
                // otherwise.
                if (store.cache.currentState() !is Failure) {
                    val read = DataStoreCore.readState(store, true, continuation)
                    if (read == suspended) unit = read
                }
                return unit
            }
            else -> {
                (target as ValueRef).value = value
                // Any other case stores the value in the ValueRef and throws an abort carrying
                // this collector, which ends collection after the first value.
                throw FlowAbortedException(this)
            }
        }
    }
}
