package app.importexport

import app.logging.AppLogger
import dk.velrimex.passvault.R
import app.data.entries.DataCipher
import app.crashreport.ReportExporter

suspend fun ImportViewModel.exportData(
    saveToTree: Boolean,
    dataExporter: ReportExporter
) {
    // Reading and decrypting happen outside the try, so failures there propagate instead of
    // showing export_failed.
    val items = dataRepository.getAll().map {
        DataCipher(encryptionService).apply {
            encryptedName = it.name
            encryptedUsername = it.username
            encryptedPassword = it.password
            encryptedNotes = it.notes
            encryptedUrl = it.url
            decryptAll(session.key)
        }
    }.toTypedArray()

    try {
        if (saveToTree) {
            // Both branches receive items that decryptAll has already processed with the session
            // key.
            dataExporter.exportEncrypted(session.key, items)
        } else {
            dataExporter.export(items)
        }

        messenger?.onExportFinished()
    } catch (exception: Exception) {
        AppLogger.error("ImportViewModel", "exportData failed", exception)
        messenger?.showError(R.string.export_failed)
    }
}
