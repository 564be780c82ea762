// Minimal stand-in for the SessionSettings type, used only by the library fragment app/crashreport (CoreFactory);
// no member of it is called.
package upload;

public interface SessionSettings {
}
