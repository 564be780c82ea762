/*
 * Pairs each plain entry field with its encrypted form and converts the whole set in one direction
 * at a time, using CryptoManager with a key the caller supplies. Callers fill the plain fields and
 * call encryptAll, or fill the encrypted fields and call decryptAll with the same key.
 */
package app.data.entries

import app.security.CryptoManager

class DataCipher(private val encryptionService: CryptoManager) {

    var name: String? = null
    var username: String? = null
    var password: String? = null
    var notes: String? = null
    var url: String? = null

    var encryptedName: String? = null
    var encryptedUsername: String? = null
    var encryptedPassword: String? = null
    var encryptedNotes: String? = null
    var encryptedUrl: String? = null

    fun encryptAll(key: ByteArray) {
        // A null plain field also sets its encrypted counterpart to null, so ciphertext from an
        // earlier call does not survive.
        encryptedName = name?.let { encryptionService.encryptWithKey(it, key) }
        encryptedUsername = username?.let { encryptionService.encryptWithKey(it, key) }
        encryptedPassword = password?.let { encryptionService.encryptWithKey(it, key) }
        encryptedNotes = notes?.let { encryptionService.encryptWithKey(it, key) }
        encryptedUrl = url?.let { encryptionService.encryptWithKey(it, key) }
    }

    fun decryptAll(key: ByteArray) {
        name = encryptedName?.let { encryptionService.decryptWithKey(it, key) }
        username = encryptedUsername?.let { encryptionService.decryptWithKey(it, key) }
        password = encryptedPassword?.let { encryptionService.decryptWithKey(it, key) }
        notes = encryptedNotes?.let { encryptionService.decryptWithKey(it, key) }
        url = encryptedUrl?.let { encryptionService.decryptWithKey(it, key) }
    }
}
