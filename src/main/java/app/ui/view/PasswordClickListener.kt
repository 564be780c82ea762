/*
 * Opens the clipboard confirmation activity with the password in the DIALOG_ARGUMENT_PASSWORD
 * extra. The copy itself happens in that activity.
 */
package app.ui.view

import android.app.Activity
import android.content.Intent
import android.view.View
import dk.velrimex.passvault.ui.dialogs.DisplayClipboardActionDialogActivity

/**
 * Click on the shown password (DisplayPasswordDialogActivity, which passes kind 1, the only case):
 * hands the password to the clipboard dialog, which copies it after asking.
 */
class PasswordClickListener(
    private val activity: Activity,
    private val password: String?,
    kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, DisplayClipboardActionDialogActivity::class.java)
        // The key must match the one DisplayClipboardActionDialogActivity reads. A null password
        // is stored as a null extra.
        intent.putExtra("DIALOG_ARGUMENT_PASSWORD", password)
        activity.startActivity(intent)
    }
}
