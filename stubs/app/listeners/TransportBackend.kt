// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (their Firebase cases); only the members those cases call. Nothing in the app runs through it.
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
