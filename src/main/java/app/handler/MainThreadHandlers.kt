package app.handler

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

// Dispatcher for the main looper, or null if it cannot be created.
private val mainDispatcher: AbstractDispatcher? = runCatching {
    // Any failure while creating the handler leaves the dispatcher null rather than failing
    // initialization.
    HandlerContext(createAsyncHandler(Looper.getMainLooper()), null, false)
}.getOrNull()

/**
 * Volatile, so a value written on one thread is visible to the others.
 */
@Volatile
private var choreographer: Choreographer? = null

@SuppressLint("PrivateApi")
fun createAsyncHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On API 28 or later, Handler.createAsync() creates an asynchronous Handler instance.
        val m = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
        return m.invoke(null, looper) as Handler
    } else {

        try {
            // Below API 28, the hidden (Looper, Callback, boolean) constructor is used; true asks
            // for asynchronous messages. Other reflection errors are not caught here.
            val c = Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            return c.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Without the asynchronous constructor, fall back to a regular Handler.
            return Handler(looper)
        }

    }
}
