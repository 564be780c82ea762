/*
 * Export tab that registers itself with its ImportViewModel as messenger and login view, and
 * listens for status changes through FragmentCallback code 7. The export button opens a folder
 * picker. onActivityResult then creates an XML file in the chosen folder under the typed or
 * default name, and launches exportData with a ReportExporter built from the file's URI, the app
 * version and the view model's encryption service. exportState.inProgress tracks the run and is
 * cleared on cancel, error and finish.
 */
package dk.velrimex.passvault.ui.home.settings.importexport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.auth.AuthCallback
import app.binding.ExportBinding
import app.binding.PasswordVerifyBinding
import app.crashreport.ReportExporter
import app.importexport.ImportExportView
import app.importexport.ImportViewModel
import app.importexport.exportData
import app.room.FragmentCallback
import app.util.AppVersionHelper
import com.google.android.material.snackbar.Snackbar
import dk.velrimex.passvault.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Export of the entries into a file of a folder the user picks: encrypted by default; an
 * unencrypted export asks for the master password first (FragmentCallback's export case).
 */
class ExportFragment : Fragment(), ImportExportView, AuthCallback {

    /**
     * Scoped to this fragment by Koin, so the import tab holds a separate instance.
     */
    val viewModel: ImportViewModel by viewModel()

    lateinit var binding: ExportBinding

    lateinit var dialogBinding: PasswordVerifyBinding

    /**
     * The password-verify dialog of an unencrypted export; null when none is open.
     */
    var dialog: AlertDialog? = null

    /** Set when the export button opened the folder picker. */
    var exportRequested = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ExportBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        viewModel.messenger = this
        viewModel.loginView = this
        // Bound to the view lifecycle, so the observer goes away with the view.
        viewModel.status.observe(viewLifecycleOwner, FragmentCallback(this, 7))
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, and results that arrive without this fragment having opened
        // the picker.
        if (requestCode != 1 || !exportRequested) {
            return
        }
        // Cleared first, so a second delivery of the same result is ignored.
        exportRequested = false
        // The picker is not opened again when the view is recreated.
        viewModel.setStatus("")
        val treeUri = data?.data
        if (resultCode != Activity.RESULT_OK || treeUri == null) {
            // If the picker was cancelled or returned no folder, progress stops and nothing is
            // created.
            viewModel.exportState.inProgress = false
            return
        }
        // An empty name field falls back to the default filename string.
        val fileName = binding.filenameEdit.text.toString().ifEmpty { getString(R.string.export_default_filename) }
        // Null when the tree cannot be opened or the file cannot be created; that case ends in the
        // failure snackbar.
        val file = DocumentFile.fromTreeUri(requireContext(), treeUri)?.createFile("text/xml", fileName)
        if (file == null) {
            showError(R.string.export_failed)
            return
        }
        val exporter = ReportExporter(file.uri, AppVersionHelper.getVersionName(requireContext()), viewModel.encryptionService)
        // Runs in the view model's scope rather than the view's, and the outcome returns through
        // onExportFinished or showError.
        viewModel.viewModelScope.launch { viewModel.exportData(viewModel.encryptExport, exporter) }
    }

    override fun showError(message: Int) {
        viewModel.exportState.inProgress = false
        Snackbar.make(binding.rootLayout, getString(message), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
    }

    override fun onExportFinished() {
        viewModel.exportState.inProgress = false
        Snackbar.make(binding.rootLayout, getString(R.string.export_successful), Snackbar.LENGTH_LONG).show()
    }

    /** The master password was verified: the export stays unencrypted. */
    override fun onSuccess() {
        // When the dialog is null there is nothing to dismiss.
        dialog?.dismiss()
    }

    override fun onError(messageRes: Int, passwordType: Int) {
        dialogBinding.mainPasswordLayout.error = getString(messageRes)
    }
}
