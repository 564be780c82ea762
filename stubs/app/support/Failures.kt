// Minimal stand-in for the failure helpers, used only by the library fragment app/di/ModuleRegistry.
package app.support

import app.di.factory.DefinitionFactory

object Failures {
    fun duplicateMapping(factory: DefinitionFactory<*>, mapping: String): Nothing {
        throw IllegalStateException("Already existing definition for $factory at $mapping")
    }
}
