// Minimal stand-in for the Kotlin runtime's continuation base (internal in the stdlib), used only by the
// library fragment kotlin/coroutines/internal (InterceptedContinuation, RestrictedContinuation, LambdaContinuation).
package kotlin.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseContinuation(val completion: Continuation<Any?>?) : Continuation<Any?> {

    final override fun resumeWith(result: Result<Any?>) {
        val outcome: Result<Any?> = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        releaseIntercepted()
        // Calls the completion directly, unlike the stdlib, which unrolls chains of base
        // continuations in a loop.
        completion!!.resumeWith(outcome)
    }

    protected abstract fun invokeSuspend(result: Any?): Any?

    protected open fun releaseIntercepted() {
    }

    open fun create(completion: Continuation<Any?>): Continuation<Any?> {
        throw UnsupportedOperationException("create(Continuation) has not been overridden")
    }
}
