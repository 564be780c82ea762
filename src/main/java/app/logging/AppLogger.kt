/*
 * Wraps android.util.Log: log writes at debug level, i at info level, and error at error level
 * with the throwable's stack trace.
 */
package app.logging

import android.util.Log

/**
 * The app's log: writes to the Android log under the given tag.
 */
object AppLogger {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
