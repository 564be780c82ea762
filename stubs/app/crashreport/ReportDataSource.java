// Minimal stand-in for the crash-report data source type, used only by the library fragment app/crashreport
// (CrashlyticsCore, ReportTransport); no member of it is called.
package app.crashreport;

public interface ReportDataSource {
}
