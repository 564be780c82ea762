/*
 * Keeps single-definition factories keyed by string, plus a set of eager ones.
 * createEagerInstances builds each eager factory against the root scope's context, then empties
 * the set.
 */
package koin.registry

import app.logging.LogLevel
import koin.core.Koin
import koin.core.instance.InstanceContext
import koin.core.instance.InstanceFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry holding all single definition instances
 */
class InstanceRegistry(val koin: Koin) {
    val instances = ConcurrentHashMap<String, InstanceFactory<*>>()
    val eagerInstances = hashSetOf<InstanceFactory<*>>()

    /**
     * Create instances from definitions
     */
    fun createEagerInstances() {
        if (eagerInstances.isNotEmpty()) {
            if (koin.logger.isEnabled(LogLevel.DEBUG)) koin.logger.info("Creating eager instances ...")

            val context = InstanceContext(koin, koin.scopeRegistry.rootScope)
            eagerInstances.forEach {
                it.create(context)
            }
        }
        // The set is cleared whether or not it had entries, so a later call creates nothing again.
        eagerInstances.clear()
    }
}
