// Minimal stand-in for Koin's instance factory, used only by the library fragment koin/registry/InstanceRegistry.
package koin.core.instance

abstract class InstanceFactory<T> {
    abstract fun create(context: InstanceContext): T
}
