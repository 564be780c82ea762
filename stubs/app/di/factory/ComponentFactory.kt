// Minimal stand-in for a component factory, used only by the library fragment app/di/ModuleRegistry (no member called).
package app.di.factory

interface ComponentFactory<T>
