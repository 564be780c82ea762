/*
 * Puts the encrypted-export choice back when the master-password dialog is cancelled. It updates
 * both the view model flag and the checkbox so the screen and the state agree.
 */
package app.importexport

import android.content.DialogInterface
import dk.velrimex.passvault.ui.home.settings.importexport.ExportFragment

/**
 * Cancelling the master-password dialog keeps the export encrypted.
 */
class ExportCancelListener(private val fragment: ExportFragment) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        fragment.viewModel.encryptExport = true
        fragment.binding.checkBox.isChecked = true
        // The dialog is not shown again when the view is recreated.
        fragment.viewModel.setStatus("")
    }
}
