/*
 * runBlocking starts the re-encryption with async on Dispatchers.Default and passes the Deferred
 * to runChangeMainPassword before it has finished.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * The change of the master password after its checks (InitializeBindingImpl's confirm button):
 * re-encrypts every entry from the old key to the new one on a background dispatcher, and
 * [runChangeMainPassword] finishes once that job is done. Blocks the calling thread until both are.
 */
fun AuthViewModel.changeMainPasswordBlocking(oldKey: ByteArray, newKey: ByteArray) = runBlocking {
    // The old and new key arrays are captured by the background job and are read while it runs.
    val job = async(Dispatchers.Default) { reencryptEntries(oldKey, newKey) }
    runChangeMainPassword(job)
}
