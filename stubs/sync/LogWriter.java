// Minimal stand-in for the LogWriter type, used only by the library fragment app/crashreport (CoreFactory);
// no member of it is called.
package sync;

public interface LogWriter {
}
