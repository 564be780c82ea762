/*
 * Handles taps on the entries list. A tap navigates to the entry screen with the entry and its
 * name. A long press either opens a clipboard dialog for the password or shows a help snackbar,
 * depending on a stored preference.
 */
package app.data.entries

import android.content.Intent
import androidx.navigation.NavController
import util.SnackbarHelper
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.dialogs.DisplayClipboardActionDialogActivity
import dk.velrimex.passvault.ui.home.data.DataEntriesFragment

class DataItemClickHandler(
    private val navController: NavController,
    private val fragment: DataEntriesFragment
):DataItemListener {
        // Opens a data entry
    override fun onItemClick(item: DataEntryItem) {
        // The name passes through toString, so the navigation argument is always a String.
        val system = item.data.name.toString()
        navController.navigate(ActionDataEntryFragment(system, item.data))
    }

    // Opens the clipboard dialog for the password, or explains how to enable it
    override fun onItemLongClick(item: DataEntryItem) {
        // Check if clear clipboard option is enabled
    if (fragment.getEntriesViewModel().prefs.sharedPreferences.getBoolean("prefs_clear_clipboard", false)) {
        val intent = Intent(fragment.context, DisplayClipboardActionDialogActivity::class.java)
        // The password is passed exactly as stored in item.data, with no decryption here.
        intent.putExtra("DIALOG_ARGUMENT_PASSWORD", item.data.password)
        fragment.startActivity(intent)
    } else {
        // Reached when the preference is unset or false. The fragment's binding must be non-null
        // here.
        SnackbarHelper.show(
            fragment.binding!!.coordinatorLayout,
            fragment.getString(R.string.pref_autoclear_clipboard_enable_help)
        )
    }
}
}
