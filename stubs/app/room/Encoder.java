// Minimal stand-in for the report encoder type, used only by the library fragment app/crashreport/ReportTransport;
// no member of it is called.
package app.room;

public interface Encoder {
}
