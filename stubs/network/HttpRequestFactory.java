// Minimal stand-in for the HTTP request factory handed to the settings constructor of the library fragment
// app/crashreport/ReportExporter (its non-export part); no member of it is called.
package network;

public interface HttpRequestFactory {
}
