/*
 * Asks whether to copy a password, passed in the DIALOG_ARGUMENT_PASSWORD extra, to the clipboard,
 * but only when prefs_clear_clipboard is on. A dialog result arrives in onDialogResult, which
 * stores the value in the session, copies it and finishes. Cancelling finishes without copying.
 * With the preference off, a help toast is shown and the activity finishes.
 */
package dk.velrimex.passvault.ui.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import app.base.BaseActivity
import app.dialogs.DialogCallback
import app.dialogs.MessageDialogFragment
import app.dialogs.SessionPrefsViewModel
import util.showToast
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisplayClipboardActionDialogActivity : BaseActivity(), DialogCallback {
    val viewModel: SessionPrefsViewModel by viewModel()
    lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentLayout = LinearLayout(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        setContentView(contentLayout, layoutParams)
        // A missing extra becomes the text "null", because toString is called on the nullable
        // result.
        password = (intent.extras?.getString("DIALOG_ARGUMENT_PASSWORD")).toString()
        // When the activity is recreated with the preference on, neither branch runs and the
        // restored dialog stays in place.
        if (savedInstanceState == null &&
            viewModel.prefs.preferences.getBoolean("prefs_clear_clipboard", false)) {
            val newFragment = MessageDialogFragment.newInstance(-1, false, "",
                getString(R.string.copy_to_clipboard_message),
                getString(android.R.string.yes),
                getString(android.R.string.no) )
            newFragment.show(supportFragmentManager, "showClipboardActionDialogFragment")
        } else if (!viewModel.prefs.preferences.getBoolean("prefs_clear_clipboard", false)) {
            showToast(getString(R.string.pref_autoclear_clipboard_enable_help), 1)
            finish()
        }
    }

    /**
     * requestCode and bundle are ignored, so any result copies the password.
     */
    override fun onDialogResult(requestCode: Int, bundle: Bundle?) {
        viewModel.session.clipboardValue = password
        val clipboard = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("password", password)
        clipboard.setPrimaryClip(clip)
        finish()
    }

    /**
     * Button clicks do nothing here; copying happens only through onDialogResult.
     */
    override fun onPositiveClick() { }

    override fun onNegativeClick() { }

    override fun onDialogCancel() {
        finish()
    }
}
