// Minimal stand-in for a registry listener, used only by the library fragment app/di/ModuleRegistry (no member called).
package app.di.listener

interface RegistryListener
