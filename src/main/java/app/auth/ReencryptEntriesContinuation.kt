/*
 * Re-encrypts every stored entry from oldKey to newKey. Each row's fields are decrypted with
 * oldKey and encrypted with newKey, then written back to the same row.
 */
package app.auth

import app.data.entries.DataCipher
import dk.velrimex.passvault.data.db.entities.Data

suspend fun AuthViewModel.reencryptEntries(oldKey: ByteArray, newKey: ByteArray) {
    val entries = dataRepository.getAll()
    for (entry in entries) {
        val cipher = DataCipher(encryptionService)
        cipher.encryptedName = entry.name
        cipher.encryptedUsername = entry.username
        cipher.encryptedPassword = entry.password
        cipher.encryptedNotes = entry.notes
        cipher.encryptedUrl = entry.url
        cipher.decryptAll(oldKey)
        cipher.encryptAll(newKey)
        // Copying the id makes update replace the existing row rather than describe a new one.
        val updated = Data(cipher.encryptedName, cipher.encryptedUsername, cipher.encryptedPassword, cipher.encryptedNotes, cipher.encryptedUrl).apply {
            id = entry.id
        }
        dataRepository.update(updated)
    }
}
