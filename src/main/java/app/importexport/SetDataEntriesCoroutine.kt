package app.importexport

import androidx.room.withTransaction
import dk.velrimex.passvault.data.db.entities.Data

suspend fun ImportViewModel.setDataEntries() = dataRepository.database.withTransaction {
    // Stored entries are removed first, so an import replaces the data rather than merging into
    // it. One transaction holds both, so a failure partway keeps the stored entries.
    dataRepository.database.dataDao().deleteAll()
    for (cipher in fileImporter.readEntries()) {
        // Each entry is encrypted with the session key before it is stored.
        cipher.encryptAll(session.key)

        val data = Data(
            cipher.encryptedName,
            cipher.encryptedUsername,
            cipher.encryptedPassword,
            cipher.encryptedNotes,
            cipher.encryptedUrl
        )
        dataRepository.insert(data)
    }
}
