// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (the Firebase cases, NAMES.md); only the members those cases call. No job runs through it.
package app.listeners

import java.io.Writer
import java.net.URL

class TransportBackend(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder) {
    interface DataEncoder {
        fun encode(body: Any?, writer: Writer)
    }

    class HttpRequest(@JvmField val url: URL, @JvmField val requestBody: Any?, @JvmField val apiKey: String?)

    class HttpResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
}
