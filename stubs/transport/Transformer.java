// Minimal stand-in for the transformer type, used only by the library fragment app/crashreport/ReportTransport;
// no member of it is called.
package transport;

public interface Transformer {
}
