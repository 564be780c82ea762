/*
 * Holds the state of the import screen and runs imports. A caller first assigns fileImporter, then
 * calls importEncrypted or importUnencrypted. Each one prepares the importer, launches a coroutine
 * in viewModelScope that reads the entries into importResult and calls setDataEntries, and returns
 * true. On a FileImporterException it instead shows the import-failed error and returns false.
 * login compares a typed password with the decrypted stored one and reports the outcome through
 * loginView.
 */
package app.importexport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCallback
import app.data.DataRepository
import app.data.SystemDataRepository
import app.prefs.PreferenceStore
import app.security.CryptoManager
import app.session.Session
import app.logging.AppLogger
import dk.velrimex.passvault.App
import dk.velrimex.passvault.R
import dk.velrimex.passvault.util.FileImporterException
import kotlinx.coroutines.launch
import java.io.IOException

class ImportViewModel(
        val session: Session,
        systemDataRepository: SystemDataRepository,
        val dataRepository: DataRepository,
        private val prefs: PreferenceStore,
        val encryptionService: CryptoManager
) : ViewModel() {

    var messenger: ImportExportView? = null
    var loginView: AuthCallback? = null

    /**
     * Must be assigned before either import method or getDataEntriesForCurrentActivity runs,
     * because lateinit throws on early access.
     */
    lateinit var fileImporter: FileImporter

    internal val entries = MutableLiveData<List<CachingDocumentFile>>()
    val visibleEntries: LiveData<List<CachingDocumentFile>> = entries
    var initialized: Boolean = true

    val status = MutableLiveData<String>()

    /** Whether the export is encrypted; bound to the export checkbox. */
    @JvmField
    var encryptExport: Boolean = true

    val exportState = ExportState()

    var importResult = ImportResult(emptyList())

    fun importEncrypted(): Boolean {
        return try {
            // The encrypted path gives the importer the session key instead of loading a stream
            // here.
            fileImporter.setKey(session.key)
            AppLogger.log("ImportViewModel", "importEncrypted entries: " + fileImporter.entries.size)

            // Returns true before the coroutine reads the entries, so the result means setup
            // succeeded, not that the entries were read.
            viewModelScope.launch { getDataEntriesForCurrentActivity(0) }
            true
        } catch (e: FileImporterException) {
            e.printStackTrace()
            messenger?.showError(R.string.import_failed)
            false
        }
    }

    fun importUnencrypted(): Boolean {
        return try {
            val importer = fileImporter
            try {
                // An IOException from opening or loading the stream is rethrown as a
                // FileImporterException so that the outer catch reports it.
                importer.load(App.appContext().contentResolver.openInputStream(importer.uri))
            } catch (e: IOException) {
                throw FileImporterException(e)
            }
            AppLogger.log("ImportViewModel", "importUnencrypted entries: " + fileImporter.entries.size)

            viewModelScope.launch { getDataEntriesForCurrentActivity(0) }
            true
        } catch (e: FileImporterException) {
            e.printStackTrace()
            messenger?.showError(R.string.import_failed)
            false
        }
    }

    fun login(data: String) {
        setStatus("")
        // Empty input is rejected with code 0 before preferences are read; a password mismatch
        // gives code 1.
        if (data.isEmpty()) {
            loginView?.onError(R.string.login_failure, 0)
            return
        }

        val pwd = prefs.preferences.getString("prefs_main_password", "")
        val decryptedPwd = encryptionService.decrypt(pwd!!)
        if (decryptedPwd == data) {
            loginView?.onSuccess()
        } else {
            loginView?.onError(R.string.login_failure, 1)
        }
    }

    /**
     * Replaces all entries with the importer's and keeps them as the import's result; [page] is
     * not used.
     */
    suspend fun getDataEntriesForCurrentActivity(page: Int) {
        importResult = ImportResult(fileImporter.readEntries())
        setDataEntries()
    }

    fun setStatus(data: String) {
        status.value = data
    }
}
