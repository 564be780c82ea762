// Minimal stand-in for the Kotlin runtime's marker of a released intercepted continuation (internal in the
// stdlib), used only by the library fragment kotlin/coroutines/internal/InterceptedContinuation.
package kotlin.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object CompletedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
