/*
 * Stores the charset spinner's current position in preferences on each selection, then redraws the
 * owning dialog's strength bar, which reads that stored position back.
 */
package app.dialogs

import android.view.View
import android.widget.AdapterView

class CharsetSelectedListener(val owner: PasswordDialog) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long
    ) {
        owner.viewModel.prefs.putInt(
            "prefs_password_charset_key",
            owner.binding.charsetSpinner.selectedItemPosition
        )
        owner.drawStrengthBar(owner.binding.root)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing.
    }
}
