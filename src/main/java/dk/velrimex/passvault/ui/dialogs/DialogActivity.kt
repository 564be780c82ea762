/*
 * Shows a dialog fragment chosen by the "dialog" navigation argument over an empty, full-size
 * LinearLayout. Only "about" and "contact" are recognised; any other value leaves the activity
 * empty.
 */
package dk.velrimex.passvault.ui.dialogs

import android.os.Bundle
import android.widget.LinearLayout
import androidx.navigation.navArgs
import app.base.BaseActivity
import app.dialogs.AboutDialogFragment
import app.dialogs.ContactDialogFragment
import app.dialogs.DialogActivityArgs

class DialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentLayout = LinearLayout(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        contentLayout.layoutParams = layoutParams
        setContentView(contentLayout)
        // Runs only on first creation. After recreation, the fragment manager restores the dialog
        // already shown, so showing it again would add a second copy.
        savedInstanceState ?: run {
            val args: DialogActivityArgs by navArgs()
            when (args.dialog) {
                "about" -> {
                    val newFragment = AboutDialogFragment()
                    newFragment.show(supportFragmentManager, "showAboutDialogFragment")
                }
                "contact" -> {
                    val newFragment = ContactDialogFragment()
                    newFragment.show(supportFragmentManager, "showContactDialogFragment")
                }
            }
        }
    }
}
