/*
 * Routes one dialog click by kind. Kind 0 opens the system security settings through the checker's
 * activity, and any other value forwards a cancel to the password dialog's listener.
 */
package app.auth

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import app.dialogs.PasswordDialog

/**
 * Dialog button handler for several dialogs; kind selects the case and the class target is cast to.
 */
class LockSettingsListener(private val target: Any, private val kind: Int = 1) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Device-lock dialog: opens the security settings so a PIN, pattern or password can be set.
            0 -> {
                val controller = target as DeviceSecurityChecker
                controller.activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }
            // Password generator dialog: its cancel button hands the cancel to the dialog's listener.
            else -> {
                // The default kind 1 lands here. A target of the wrong class throws
                // ClassCastException.
                val passwordDialog = target as PasswordDialog
                // The safe call makes the click do nothing when no listener is set.
                passwordDialog.listener?.onDialogCancel()
            }
        }
    }
}
