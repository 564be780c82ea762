// Minimal stand-in for the transport type, used only by the library fragment app/crashreport/ReportTransport;
// no member of it is called.
package transport;

public interface Transport<T> {
}
