package app.auth

import app.data.entries.DataCipher
import dk.velrimex.passvault.data.db.entities.Data

suspend fun AuthViewModel.reencryptEntries(oldKey: ByteArray, newKey: ByteArray) {
    val entries = dataRepository.getAll()
    for (entry in entries) {
        val cipher = DataCipher(encryptionService)
        cipher.name = entry.name
        cipher.username = entry.username
        cipher.password = entry.password
        cipher.notes = entry.notes
        cipher.url = entry.url
        cipher.encryptAll(oldKey)
        cipher.decryptAll(newKey)
        val updated = Data(cipher.name, cipher.username, cipher.password, cipher.notes, cipher.url).apply {
            id = entry.id
        }
        dataRepository.update(updated)
    }
}
