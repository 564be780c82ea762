// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (their Firebase cases); only the members those cases call. Nothing in the app runs through it.
package app.provider

class PlaceholderRegistry : ListenerRegistry {
    override fun addListener(listener: Listener) {}
}
