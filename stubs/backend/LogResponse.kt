// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (their Firebase cases); only the members those cases call. Nothing in the app runs through it.
package backend

import java.io.Reader

abstract class LogResponse {
    companion object {
        /**
         * Ignores the reader and always gives 0, where Firebase parses it.
         */
        @JvmStatic
        fun fromJson(reader: Reader): LogResponse = LogResponseValue(0L)
    }
}
