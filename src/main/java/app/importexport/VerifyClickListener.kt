/*
 * Reads the master-password field at click time and passes its text to the export view model's
 * login, which performs the check.
 */
package app.importexport

import android.view.View
import dk.velrimex.passvault.ui.home.settings.importexport.ExportFragment

/**
 * The verify button of the master-password dialog that comes before an unencrypted export.
 */
class VerifyClickListener(private val fragment: ExportFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.login(fragment.dialogBinding.mainPassword.text.toString())
    }
}
