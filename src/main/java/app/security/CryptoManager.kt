/*
 * Encrypts and decrypts strings with AES in CBC mode using PKCS7 padding, either under the
 * keystore entry "MASTER_KEY" or under raw key bytes passed in by the caller. The keystore methods
 * write and read a text form: Base64 of the IV, a "]" separator, then Base64 of the ciphertext.
 * The raw-key methods instead put the 16-byte IV in front of the ciphertext and Base64 the whole.
 * savePassword passes its input through encrypt and stores the result in the shared preferences.
 * The master key must already exist in the keystore before encrypt, decrypt or savePassword is
 * called.
 */
package app.security

import android.content.Context
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.prefs.PreferenceStore

class CryptoManager
(context: Context)
{
    // Opens the AndroidKeyStore when constructed; encrypt and decrypt look up "MASTER_KEY" in it
    // on every call.
    val keyStoreHolder: KeyStoreHolder = KeyStoreHolder(context)
    val preferences: PreferenceStore = PreferenceStore(context.getApplicationContext())

    fun decrypt(data: String): String {
        // If the entry is missing, getKey returns null and the non-null cast throws, so the key
        // must have been created first.
        val secretKey = keyStoreHolder.keyStore.getKey("MASTER_KEY", null) as SecretKey
        val myCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // Expected format: Base64(IV) + "]" + Base64(ciphertext)
        val splitted = data.split("]".toRegex())
        // Base64 output never contains "]", so text made by encrypt splits into exactly two parts;
        // input like "a]b]c" splits into three and is rejected.
        if(splitted.size != 2) {
            throw java.lang.IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
        }
        val iv = splitted[0]
        val cipherData = splitted[1]
        myCipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)))
        // There is no catch here, so padding failures from a wrong key or altered data reach the
        // caller as exceptions.
        val decrypted = myCipher.doFinal(Base64.decode(cipherData, Base64.DEFAULT))
        return String(decrypted, Charsets.UTF_8)
    }

    // Reverses encryptWithKey. The decoded body must hold at least 16 bytes, or the arraycopy
    // below throws.
    fun decryptWithKey(data: String, key: ByteArray): String
    {
        val body = Base64.decode(data, Base64.DEFAULT)

        val secretKey = SecretKeySpec(key, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

        // The first 16 bytes of the payload are the IV
        val iv = ByteArray(16)
        System.arraycopy(body, 0, iv, 0, 16)

        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        // Only the bytes after the IV are decrypted; for example, a 48-byte body gives 32 bytes of
        // ciphertext from offset 16.
        val decryptedBytes = cipher.doFinal(body, 16, body.size - 16);

        val result = String(decryptedBytes, 0, decryptedBytes.size, StandardCharsets.UTF_8)

        return result
    }

    // Expects bare ciphertext with no IV in front. Unlike the other decrypt methods, any failure
    // (a key not 16, 24 or 32 bytes long, or bad padding) is printed and becomes null.
    fun decryptBytes(data: ByteArray, key: ByteArray): ByteArray?
    {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        try
        {
            val plainText: ByteArray

            val secretKey = SecretKeySpec(key, "AES")

            // All-zero IV
            val iv = ByteArray(16)

            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            plainText = cipher.doFinal(data)
            return plainText
        } catch (ex: Exception)
        {
            ex.printStackTrace()
            return null
        }
    }

    fun encrypt(data: String): String {
        val secretKey = keyStoreHolder.keyStore.getKey("MASTER_KEY", null) as SecretKey
        val myCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // With no IV given, the cipher makes a random one, which is read back through myCipher.iv.
        myCipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // Base64.DEFAULT adds a trailing line break, so the IV text ends with one before "]";
        // decrypt's Base64 decode skips it.
        var iv = Base64.encodeToString(myCipher.iv, Base64.DEFAULT)
        iv += "]"
        val bytes = data.toByteArray(Charsets.UTF_8)
        // Padding rounds the length up to the next multiple of 16: 5 bytes become 16, and 16 bytes
        // become 32.
        val cipherText = myCipher.doFinal(bytes)
        val cipherDataAsString = Base64.encodeToString(cipherText, Base64.DEFAULT)
        return iv + cipherDataAsString
    }

    fun encryptWithKey(data: String, key : ByteArray): String
    {
        val secretKey = SecretKeySpec(key, "AES")
        // A fresh IV on each call means equal inputs under the same key give different outputs.
        val r = SecureRandom()
        val myCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val aesIV = ByteArray(16)
        r.nextBytes(aesIV)
        myCipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(aesIV))
        val bytes = data.toByteArray(StandardCharsets.UTF_8)
        val cipherText = myCipher.doFinal(bytes)
        // Output: Base64 of the IV followed by the ciphertext
        val toReturn = ByteArray(cipherText.size + aesIV.size)
        System.arraycopy(aesIV, 0, toReturn, 0, aesIV.size)
        System.arraycopy(cipherText, 0, toReturn, aesIV.size, cipherText.size)

        // For example, a 5-byte string gives 16 IV bytes plus 16 ciphertext bytes, 32 in all,
        // which decryptWithKey splits at offset 16.
        val finalResult = Base64.encodeToString(toReturn, Base64.DEFAULT)
        return finalResult
    }

    /**
     * HMAC-SHA256 of the given string.
     */
    fun hmacSha256(data : String): ByteArray
    {
        val hmac = Mac.getInstance("HmacSHA256")
        // The key comes from a fixed literal, so the 32-byte result depends only on data and is
        // the same on every instance.
        val key = "HMAC_SECRET_KEY".toByteArray(StandardCharsets.UTF_8)
        val secretKeySpec = SecretKeySpec(key, "RAW")
        hmac.init(secretKeySpec)
        val dataAsBytes = data.toByteArray(StandardCharsets.UTF_8)
        hmac.update(dataAsBytes)
        return hmac.doFinal()
    }

    fun savePassword(password: String) {
        try {
            val encryptedPassword = encrypt(password)
            val sp = preferences.sharedPreferences
            val spe = sp.edit()
            spe.putString("prefs_main_password", encryptedPassword)
            // apply writes to disk in the background, so the method returns before the write is
            // finished.
            spe.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Not stored: the caller must not go on as if it were.
            throw ex
        }
    }
}
