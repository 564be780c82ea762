/*
 * Runs a Callable inside a coroutine and delivers the outcome to a CancellableContinuation,
 * resuming it with the value or with the thrown exception. invoke builds a runner bound to the
 * given completion and runs it immediately, while create lets the coroutine machinery build the
 * same runner for another completion.
 */
package app.room

import app.coroutines.ContinuationMetadata
import kotlin.coroutines.internal.LambdaContinuation
import app.result.Results
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
@ContinuationMetadata(c = "androidx.room.CoroutinesRoom\$Companion\$execute\$4\$job\$1", f = "CoroutinesRoom.kt", l = [], m = "invokeSuspend")
class JobRunner(
    @JvmField val callable: Callable<Any?>,
    @JvmField val deferred: CancellableContinuation<Any?>,
    completion: Continuation<in JobRunner>?
) : LambdaContinuation(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val runner = JobRunner(callable, deferred, completion)
        // Runs synchronously on the current thread, so deferred is resumed before invoke returns.
        runner.invokeSuspend(Unit)
        return Unit
    }

    /**
     * A failure result is rethrown before the callable runs. Any Throwable from the callable is
     * caught and passed to deferred, so it surfaces in the coroutine waiting on deferred rather
     * than here.
     */
    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        try {
            val value = callable.call()
            deferred.resume(value)
        } catch (e: Throwable) {
            deferred.resumeWithException(e)
        }
        return Unit
    }

    override fun create(completion: Continuation<Any?>): Continuation<Any?> {
        return JobRunner(callable, deferred, completion)
    }
}
