package app.importexport

import a6.AppLogger
import dk.velrimex.passvault.R
import app.data.entries.DataCipher
import w1.DataExporter

suspend fun ImportExportViewModel.exportData(
    saveToTree: Boolean,
    dataExporter: DataExporter
) {
    // Reading and encrypting happen outside the try, so failures there propagate instead of
    // showing export_failed.
    val items = dataRepository.getAll().map {
        DataCipher(encryptionService).apply {
            name = it.name
            username = it.username
            password = it.password
            notes = it.notes
            url = it.url
            encryptAll(session.getKey())
        }
    }.toTypedArray()

    try {
        if (saveToTree) {
            // Both branches receive items that encryptAll has already processed with the session
            // key.
            dataExporter.exportEncrypted(session.getKey(), items)
        } else {
            dataExporter.exportPlain(items)
        }

        messenger?.onExportFinished()
    } catch (exception: Exception) {
        AppLogger.error("l", "exportData failed", exception)
        messenger?.showError(R.string.export_failed)
    }
}
