// Minimal stand-in for the IdManager type, used only by the library fragment app/crashreport (CoreFactory/CrashlyticsCore);
// no member of it is called.
package scheduling;

public interface IdManager {
}
