/*
 * On construction, creates the root scope and registers it. Its qualifier goes into dependencies,
 * and the scope goes into the map under its scopeQualifier.
 */
package koin.registry

import app.common.Placeholder
import app.common.Qualifier
import koin.core.Koin
import koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

/**
 * Scope instance registry
 */
class ScopeRegistry(val koinRoot: Koin) {

    companion object {
        val rootQualifier = Placeholder()
    }

    val dependencies = hashSetOf<Qualifier>()
    val scopes = ConcurrentHashMap<Any, Scope>()

    val rootScope: Scope = Scope(rootQualifier, koinRoot)

    init {
        dependencies.add(rootScope.qualifier)
        // The init block runs after rootScope's initializer, so rootScope is already non-null
        // here.
        scopes[rootScope.scopeQualifier] = rootScope
    }
}
