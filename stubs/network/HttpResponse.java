// Minimal stand-in for the settings HTTP response, used only by the library fragment app/crashreport/ReportExporter
// (its non-export part); only code and body are read.
package network;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
