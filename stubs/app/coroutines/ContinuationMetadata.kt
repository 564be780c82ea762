// Minimal stand-in for the debug metadata annotation of compiled coroutines, used only by the library
// fragments app/room/CoroutinesRoomExecute and app/room/JobRunner.
package app.coroutines

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContinuationMetadata(val c: String = "", val f: String = "", val l: IntArray = [], val m: String = "")
