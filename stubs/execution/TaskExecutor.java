// Minimal stand-in for the TaskExecutor type, used only by the library fragment app/crashreport (CoreFactory/CrashlyticsCore);
// no member of it is called.
package execution;

public interface TaskExecutor {
}
