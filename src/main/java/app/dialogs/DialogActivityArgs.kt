/*
 * Reads the required dialog string from a navigation arguments bundle; a missing key or a null
 * value throws IllegalArgumentException.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class DialogActivityArgs(
    val dialog: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DialogActivityArgs {
            // Set before reading so that bundled values unparcel with this app's class loader.
            bundle.classLoader = DialogActivityArgs::class.java.classLoader
            val __dialog : String?
            if (bundle.containsKey("dialog")) {
                __dialog = bundle.getString("dialog")
                // Checking containsKey is not enough on its own, because the key can be present
                // with a null string.
                if (__dialog == null) {
                    throw IllegalArgumentException("Argument \"dialog\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dialog\" is missing and does not have an android:defaultValue")
            }
            return DialogActivityArgs(__dialog)
        }
    }
}
