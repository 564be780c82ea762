// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (the Firebase cases, NAMES.md); only the members those cases call. No job runs through it.
package app.components

import app.provider.Listener
import app.provider.ListenerRegistry

class LazyProvider(@JvmField var delegate: ListenerRegistry) {
    @JvmField val pending: MutableSet<Listener> = HashSet()
}
