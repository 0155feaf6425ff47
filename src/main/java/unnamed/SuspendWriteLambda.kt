/*
 * Suspending three-argument lambda with two kinds. Kind 0 waits for a DataStoreCore to finish
 * initializing. Kind 1 waits for an update from the UpdateSource passed as the first argument and
 * returns what that wait yields. Each invoke creates a fresh instance bound to the caller's
 * continuation, so label progress is kept per call rather than shared.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SuspendWriteLambda : SuspendBlock, TriFunction {
    /**
     * Resume point: 0 before the wait starts, 1 after it.
     */
    @JvmField var label: Int = 0
    @JvmField val kind: Int
    @JvmField var target: Any? = null

    constructor(store: DataStoreCore, continuation: SuspendContinuation?) : super(3, continuation) {
        this.kind = 0
        target = store
    }

    constructor(arity: Int, continuation: SuspendContinuation?) : super(arity, continuation) {
        this.kind = 1
    }

    override fun invoke(first: Any?, second: Any?, continuation: Any?): Any? {
        val unit = Unit
        return when(kind) {
            // Kind 0 ignores both arguments and returns Unit once initialization has been awaited.
            0 -> SuspendWriteLambda(target as DataStoreCore, continuation as SuspendContinuation?).invokeSuspend(unit)
            else -> SuspendWriteLambda(3, continuation as SuspendContinuation?).apply { target = first as UpdateSource? }.invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when(kind) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Utils.throwOnFailure(o)
                } else {
                    Utils.throwOnFailure(o)
                    val store = target as DataStoreCore
                    this.label = 1
                    if (DataStoreCore.awaitInit(store, this) == suspended) return suspended
                }
                Unit
            }
            else -> {
                var result = o
                val label = this.label
                // Any label other than 0 or 1 reports an illegal state and yields null.
                if (label != 0) {
                    if (label == 1) {
                        Utils.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    Utils.throwOnFailure(result)
                    val source = target as UpdateSource
                    this.label = 1
                    result = UpdateSource.awaitUpdate(source, this)
                }
                result
            }
        }
    }
}
