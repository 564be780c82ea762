/*
 * A LiveData observer: each new length string goes into the dialog's length field, and then the
 * strength bar is redrawn from the dialog's root view.
 */
package app.room

import androidx.lifecycle.Observer
import app.dialogs.PasswordDialog

/**
 * Watches the length text that PasswordDialog and its length buttons push into the view model:
 * shows it in the length field and redraws the strength bar for the new length.
 */
class PasswordObserver(private val dialog: PasswordDialog) : Observer<String> {
    override fun onChanged(value: String?) {
        dialog.binding.lengthText.text = value
        dialog.drawStrengthBar(dialog.binding.root)
    }
}
