package app.importexport

import dk.velrimex.passvault.data.db.entities.Data

suspend fun ImportViewModel.setDataEntries() {
    // Stored entries are removed first, so an import replaces the data rather than merging into
    // it.
    dataRepository.database.dataDao().deleteAll()
    for (cipher in fileImporter.readEntries()) {
        // Each entry is decrypted with the session key before it is stored.
        cipher.decryptAll(session.key)

        val data = Data(
            cipher.name,
            cipher.username,
            cipher.password,
            cipher.notes,
            cipher.url
        )
        dataRepository.insert(data)
    }
}
