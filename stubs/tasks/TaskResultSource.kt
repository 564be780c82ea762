// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (the Firebase cases, NAMES.md); only the members those cases call. No job runs through it.
package tasks

interface TaskResultSource {
    fun setResult(result: Any?)
    fun setException(e: Exception)
}
