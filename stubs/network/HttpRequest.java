// Minimal stand-in for the settings HTTP request, used only by the library fragment app/crashreport/ReportExporter
// (its non-export part); only header(key, value) is called.
package network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public final Map<String, String> headers = new HashMap<>();

    public HttpRequest header(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
