// Minimal stand-in for the Koin container type, used only by the library fragment koin/registry
// (InstanceRegistry, ScopeRegistry).
package koin.core

import app.logging.Logger
import koin.registry.ScopeRegistry

class Koin(val logger: Logger) {
    val scopeRegistry = ScopeRegistry(this)
}
