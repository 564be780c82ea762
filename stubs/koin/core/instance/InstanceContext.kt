// Minimal stand-in for Koin's instance context, used only by the library fragment koin/registry/InstanceRegistry.
package koin.core.instance

import koin.core.Koin
import koin.core.scope.Scope

class InstanceContext(val koin: Koin, val scope: Scope)
