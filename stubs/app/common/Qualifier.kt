// Minimal stand-in for a definition qualifier, used only by the library fragments koin/registry/ScopeRegistry
// and app/common/Placeholder (no member of it is called).
package app.common

interface Qualifier
