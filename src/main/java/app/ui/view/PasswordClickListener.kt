package app.ui.view

import android.app.Activity
import android.content.Intent
import android.view.View
import dk.velrimex.passvault.ui.dialogs.DisplayClipboardActionDialogActivity

/**
 * Click on a shown password. Case 1 (DisplayPasswordDialogActivity): hands the password to the
 * clipboard dialog, which copies it after asking.
 */
class PasswordClickListener(
    @JvmField val target: Any,
    @JvmField val password: String?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = target as Activity
        val intent = Intent(activity, DisplayClipboardActionDialogActivity::class.java)
        intent.putExtra("DIALOG_ARGUMENT_PASSWORD", password)
        activity.startActivity(intent)
    }
}
