/*
 * Waits for a signal, then locks the session and reports success.
 */
package app.auth

import kotlinx.coroutines.Deferred

suspend fun AuthViewModel.runChangeMainPassword(signal: Deferred<Unit>) {
    signal.await()
    session.unlocked = false
    listener?.onSuccess()
}
