/*
 * Starts an import from a long-clicked file. It creates a FileImporter for the document's URI,
 * using the device key and the view model's encryption service, and stores it on the fragment's
 * view model. It then runs the encrypted or unencrypted import, whichever the importer reports.
 * Directories and plain clicks do nothing.
 */
package app.importexport

import app.logging.AppLogger
import app.util.AppVersionHelper
import dk.velrimex.passvault.App
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment
import dk.velrimex.passvault.util.FileImporterException

/**
 * Listener for clicks on documents / directories.
 */
internal class DocumentClickListener(private val fragment: ImportFragment) : FileSelectionListener {

    /**
     * Plain clicks are ignored; only a long click starts an import.
     */
    override fun onFileClick(document: CachingDocumentFile) {

    }

    override fun onFileLongClick(document: CachingDocumentFile) {
        val viewModel = fragment.viewModel
        AppLogger.log("ImportViewModel", "documentClicked " + document.documentFile.uri)
        // Directories are ignored.
        if (!document.isDirectory) {
            viewModel.fileImporter = FileImporter(document.documentFile.uri,
                    AppVersionHelper.getDeviceKey(App.appContext()), viewModel.encryptionService)
            try {
                AppLogger.log("ImportViewModel", "fileImporter.isEncrypted:  " + viewModel.fileImporter.isEncrypted())
                val imported = (if (viewModel.fileImporter.isEncrypted())
                    viewModel.importEncrypted()
                else
                    viewModel.importUnencrypted())
                if (imported) {
                    viewModel.setStatus("import")
                }
            } catch (e: FileImporterException) {
                e.printStackTrace()
                viewModel.messenger?.apply {
                    showError(R.string.import_failed)
                }
            }

        }
    }
}
