package app.scope

import app.core.Scope

/**
 * Implemented by types that expose the Scope they belong to.
 */
interface ContextHolder {
    val scope: Scope
}
