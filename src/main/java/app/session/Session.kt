/*
 * Per-session state: the key, lock flags and copied clipboard value, plus clearing the clipboard
 * and wiping the key.
 */
package app.session

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.logging.AppLogger

class Session {
    
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var key: ByteArray
    
    @JvmField
    var unlocked: Boolean = false
    
    @JvmField
    var sessionActive: Boolean = false
    
    @JvmField
    var clipboardValue: String? = null
    
    @JvmField
    var biometricEnabled: Boolean = false
    
    /**
     * Replaces the primary clip with empty text and forgets the copied value.
     */
    fun clearClipboard(context: Context) {
        AppLogger.log("Session", "clearClipboard")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("password", ""))
        clipboardValue = null
    }
    fun wipeKey() {
        // A session locked in the background still holds its key until this wipes it.
        if (this::key.isInitialized) {
            // Zeroes the array in place, so every holder of this same array sees zeros.
            for (i in key.indices) {
                key[i] = 0
            }
            unlocked = false
        }
    }
}
