/*
 * Opens the Android keystore and generates the AES key "MASTER_KEY" that CryptoManager looks up by
 * that alias. Making a holder only loads the store; createMasterKey must run before the first
 * encrypt or decrypt. The key is limited to CBC with PKCS7 padding.
 */
package app.security

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class KeyStoreHolder(context: Context) {
    val keyStore: KeyStore

    init {

            keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The store must be loaded before getKey is called; AndroidKeyStore takes no stream or
            // password, hence null.
            keyStore.load(null)
    }

    companion object {

        @JvmStatic
        fun createMasterKey(keyStoreHolder: KeyStoreHolder): SecretKey {
            val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val paramsBuilder = KeyGenParameterSpec.Builder(
                    "MASTER_KEY",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings("PKCS7Padding")
                    .setUserAuthenticationValidityDurationSeconds(30)

            // These two setters need API 24; on older versions the key is built without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramsBuilder.setInvalidatedByBiometricEnrollment(true)
                paramsBuilder.setUserAuthenticationValidWhileOnBody(true)
            }
            keyGenerator.init(paramsBuilder.build())
            // Stores the new key under the alias and replaces any earlier entry, so anything
            // encrypted under the old key can no longer be decrypted.
            return keyGenerator.generateKey()
        }
    }
}
