// Minimal stand-in for Koin's scope, used only by the library fragment koin/registry/ScopeRegistry.
package koin.core.scope

import app.common.Qualifier
import koin.core.Koin

class Scope(val qualifier: Qualifier, val koin: Koin) {
    val scopeQualifier: Any
        get() = qualifier
}
