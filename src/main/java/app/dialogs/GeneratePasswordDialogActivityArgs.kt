/*
 * Reads the optional displayPassword flag from a navigation arguments bundle, falling back to
 * false when the key is absent.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class GeneratePasswordDialogActivityArgs(
    val displayPassword: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GeneratePasswordDialogActivityArgs {
            bundle.classLoader = GeneratePasswordDialogActivityArgs::class.java.classLoader
            val __displayPassword : Boolean?
            __displayPassword = if (bundle.containsKey("displayPassword")) {
                bundle.getBoolean("displayPassword")
            } else {
                false
            }
            return GeneratePasswordDialogActivityArgs(__displayPassword)
        }
    }
}
