package unnamed

/** Throws the stored error on every emit: nothing may be emitted after a failure. */
class FailingCollector(@JvmField val error: Throwable) : ValueCollector {
    override fun emit(value: Any?, continuation: SuspendContinuation): Any? = throw error
}
