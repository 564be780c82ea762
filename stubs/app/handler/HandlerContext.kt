// Minimal stand-in for the coroutine dispatcher over an android.os.Handler, used only by the library fragment
// app/handler/MainThreadHandlers.
package app.handler

import android.os.Handler
import kotlin.coroutines.CoroutineContext

class HandlerContext(val handler: Handler, val name: String?, val invokeImmediately: Boolean) : AbstractDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
