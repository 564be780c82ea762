// Minimal stand-in for the TimeProvider type, used only by the library fragment app/crashreport (CoreFactory);
// no member of it is called.
package backends;

public interface TimeProvider {
}
