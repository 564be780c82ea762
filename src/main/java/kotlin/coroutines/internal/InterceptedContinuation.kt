/*
 * Base for continuations that keep their coroutine context and an interceptor-wrapped view of
 * themselves. The context is either passed in or taken from the completion; releaseIntercepted
 * returns the wrapped continuation to its interceptor and then sets the completed marker.
 */
package kotlin.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient

abstract class InterceptedContinuation : BaseContinuation {
    @Transient
    @JvmField
    var intercepted: Continuation<Any?>? = null

    @JvmField
    val ctx: CoroutineContext?

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        ctx = context
    }

    constructor(completion: Continuation<Any?>?) : super(completion) {
        // With a null completion, ctx stays null and reading context throws.
        ctx = completion?.context
    }

    final override val context: CoroutineContext
        get() = ctx!!

    final override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released if interception never happened or returned this same continuation.
        if (intercepted != null && intercepted !== this) {
            // The context must contain a ContinuationInterceptor here, or the !! throws.
            val element = context[ContinuationInterceptor]!!
            val interceptor = element as ContinuationInterceptor
            interceptor.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
