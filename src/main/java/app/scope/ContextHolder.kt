/*
 * Exposes a Koin Scope from which implementers resolve dependencies.
 */
package app.scope

import org.koin.core.scope.Scope

interface ContextHolder {
    val scope: Scope
}
