// Minimal stand-in for the Result helper of compiled coroutines, used only by the library fragments
// app/room/CoroutinesRoomExecute and app/room/JobRunner.
package app.result

object Results {
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
