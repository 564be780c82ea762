// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (the Firebase cases, NAMES.md); only the members those cases call. No job runs through it.
package logging

object Logs {
    fun debug(tag: String, format: String, arg: Any?) {}
    fun error(tag: String, msg: String, t: Throwable?) {}
    fun info(msg: String) {}
}
