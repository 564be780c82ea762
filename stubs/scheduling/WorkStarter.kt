// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (their Firebase cases); only the members those cases call. Nothing in the app runs through it.
package scheduling

class WorkStarter(@JvmField val store: Store, @JvmField val scheduler: Scheduler) {
    interface Store {
        fun loadActiveContexts(): Iterable<Any>
    }

    interface Scheduler {
        fun schedule(context: Any, attempt: Int)
    }
}
