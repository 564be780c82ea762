/*
 * Activity whose content is just an empty full-screen layout; it shows PasswordDialog and relays
 * the dialog's outcome. The display flag comes from the navigation args when present, otherwise
 * from a plain extra, and is passed into the dialog's nested argument bundle. The dialog answers
 * through DialogCallback: a result finishes with RESULT_OK and the dialog's extras, and a cancel
 * finishes without setting a result.
 */
package dk.velrimex.passvault.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.base.BaseActivity
import app.dialogs.DialogCallback
import app.dialogs.GeneratePasswordDialogActivityArgs
import app.dialogs.PasswordDialog

/**
 * Hosts PasswordDialog. Opened from the drawer (navigation argument "displayPassword" = true) the
 * generated password is shown by DisplayPasswordDialogActivity; opened from the add/edit forms
 * (extra DIALOG_ARGUMENT_DISPLAY_PASSWORD = false, request code 1) it is returned to the caller.
 */
class GeneratePasswordDialogActivity : BaseActivity(), DialogCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentLayout = LinearLayout(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = layoutParams
        setContentView(contentLayout)
        val extras = intent.extras ?: Bundle()
        // The navigation key is checked first, so an intent carrying both keys uses the navigation
        // value.
        val displayPassword = if (extras.containsKey("displayPassword")) {
            GeneratePasswordDialogActivityArgs.fromBundle(extras).displayPassword
        } else {
            // When neither key is present this gives false, so the password is returned rather
            // than displayed.
            extras.getBoolean("DIALOG_ARGUMENT_DISPLAY_PASSWORD")
        }
        // After recreation the fragment manager restores the dialog itself.
        savedInstanceState ?: run {
            val newFragment = PasswordDialog()
            newFragment.arguments = Bundle().apply {
                // Which-dialog code 1 as PasswordDialog reads it, with the flag nested under
                // DIALOG_ARGUMENT_BUNDLE.
                putInt("DIALOG_ARGUMENT_WHICH_DIALOG", 1)
                putBundle("DIALOG_ARGUMENT_BUNDLE", Bundle().apply {
                    putBoolean("DIALOG_ARGUMENT_DISPLAY_PASSWORD", displayPassword)
                })
            }
            newFragment.show(supportFragmentManager, "showPasswordDialogFragment")
        }
    }

    /** The generated password (DIALOG_ARGUMENT_PASSWORD) goes back to the form that asked for it. */
    override fun onDialogResult(whichDialog: Int, extraBundle: Bundle?) {
        val data = Intent()
        // A null bundle still sends RESULT_OK, with an intent that has no extras.
        if (extraBundle != null) {
            data.putExtras(extraBundle)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onPositiveClick() { }

    override fun onNegativeClick() { }

    /**
     * No setResult is called, so the caller receives RESULT_CANCELED and no data.
     */
    override fun onDialogCancel() {
        finish()
    }
}
