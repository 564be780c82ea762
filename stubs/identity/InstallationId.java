// Minimal stand-in for the installation id source, used only by the library fragment app/crashreport/ReportExporter
// (its non-export part); only getId() is called.
package identity;

public interface InstallationId {
    String getId();
}
