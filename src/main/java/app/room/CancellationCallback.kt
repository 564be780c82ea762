/*
 * When invoked with any cause, including null, cancels the held CancellationSignal first and then
 * the Job, passing no cause.
 */
package app.room

import android.os.CancellationSignal
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job

class CancellationCallback(@JvmField val signal: CancellationSignal, @JvmField val job: Job) : Lambda<Unit>(1), ((Throwable?) -> Unit) {
    override fun invoke(cause: Throwable?) {
        signal.cancel()
        job.cancel(null)
    }
}
