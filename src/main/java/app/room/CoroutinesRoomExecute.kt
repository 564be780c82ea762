/*
 * Runs a Callable as the body of a two-argument suspend lambda over a CoroutineScope and returns
 * the callable's value directly, with no suspension point.
 */
package app.room

import app.coroutines.ContinuationMetadata
import kotlin.coroutines.internal.LambdaContinuation
import app.result.Results
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
@ContinuationMetadata(c = "androidx.room.CoroutinesRoom\$Companion\$execute\$2", f = "CoroutinesRoom.kt", l = [], m = "invokeSuspend")
class CoroutinesRoomExecute(
    @JvmField val callable: Callable<Any?>,
    completion: Continuation<in CoroutinesRoomExecute>?
) : LambdaContinuation(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * The callable runs on the calling thread, and its value or exception goes straight back to
     * the caller.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        CoroutinesRoomExecute(callable, completion)
        Results.throwOnFailure(Unit)
        return callable.call()
    }

    /**
     * A failure result is rethrown before the callable runs; otherwise the callable is called once
     * and any exception it throws propagates.
     */
    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        return callable.call()
    }

    /**
     * Builds a new instance bound to the given completion that shares the same callable.
     */
    override fun create(completion: Continuation<Any?>): Continuation<Any?> {
        return CoroutinesRoomExecute(callable, completion)
    }
}
