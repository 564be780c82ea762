// Minimal stand-in for a dependency provider, used only by the library fragment app/crashreport
// (CoreFactory, CrashlyticsCore, CloseableCore).
package di;

public interface Provider<T> {
    T get();
}
