// Minimal stand-in for the app data sent with crash-report settings requests, used only by the library fragment
// app/crashreport/ReportExporter (its non-export part); only these fields are read.
package settings;

public class AppInfo {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public Object idProvider;
    public String buildVersion;
    public String displayVersion;
    public int source;
    public String instanceId;
}
