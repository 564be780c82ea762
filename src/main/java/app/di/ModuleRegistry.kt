/*
 * Registry that maps names to definition factories and also holds component factories and
 * listeners.
 */
package app.di

import app.di.factory.ComponentFactory
import app.di.factory.DefinitionFactory
import app.di.listener.RegistryListener
import app.support.Failures

class ModuleRegistry(val allowOverride: Boolean = false) {

    var components = HashSet<ComponentFactory<*>>()

    val factories = HashMap<String, DefinitionFactory<*>>()

    /**
     * When override is false and the name exists, Failures.duplicateMapping is called and the old
     * factory stays. Otherwise the new factory replaces it.
     */
    internal fun register(mapping: String, factory: DefinitionFactory<*>, override: Boolean) {
        if (!override && factories.containsKey(mapping)) {
            Failures.duplicateMapping(factory, mapping)
        } else {
            factories[mapping] = factory
        }
    }

    val listeners = HashSet<RegistryListener>()
}
