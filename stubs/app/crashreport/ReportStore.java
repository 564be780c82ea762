// Minimal stand-in for the crash-report store type, used only by the library fragment app/crashreport/ReportTransport;
// no member of it is called.
package app.crashreport;

public interface ReportStore {
}
