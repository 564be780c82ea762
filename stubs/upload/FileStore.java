// Minimal stand-in for the FileStore type, used only by the library fragment app/crashreport (CoreFactory/CrashlyticsCore);
// no member of it is called.
package upload;

public interface FileStore {
}
