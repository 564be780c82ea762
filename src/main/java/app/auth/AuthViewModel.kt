/*
 * Drives master-password setup and login for the auth screens, and reports each outcome to an
 * AuthCallback listener. initializeMasterKey validates the form fields, builds a random key masked
 * by the password HMAC, stores it as an attribute, recreates the keystore master key and saves the
 * password through CryptoManager. login and attemptLogin check a password against the encrypted
 * copy held in preferences. Only login puts the HMAC into the shared Session and unlocks it.
 * recordFailedAttempt and resetLockout keep a failure counter and a growing lock deadline in
 * PreferenceStore.
 */
package app.auth

import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Attribute
import app.data.DataRepository
import app.data.SystemDataRepository
import app.prefs.PreferenceStore
import app.security.CryptoManager
import app.security.KeyStoreHolder
import app.session.Session
import dk.velrimex.passvault.R
import kotlinx.coroutines.launch
import java.security.SecureRandom
import java.util.Calendar
import java.util.zip.CRC32

class AuthViewModel(
    session: Session,
    systemDataRepository: SystemDataRepository,
    dataRepository: DataRepository,
    prefs: PreferenceStore,
    encryptionService: CryptoManager
) : ViewModel() {

    val session: Session
    val systemDataRepository: SystemDataRepository
    val dataRepository: DataRepository
    val prefs: PreferenceStore
    val encryptionService: CryptoManager

    /**
     * Typed master password, which initializeMasterKey and login read. It must be set before
     * either of them runs.
     */
    @JvmField
    var password: String? = null

    @JvmField
    var confirmPassword: String? = null

    // The new master password of the change-password form (InitializeBinding)
    @JvmField
    var newPassword: String? = null

    var oldPassword: String? = null

    var hashedPassword: String? = null

    @JvmField
    var listener: AuthCallback? = null

    @JvmField
    var lastMessage: String = ""

    init {
        this.session = session
        this.systemDataRepository = systemDataRepository
        this.dataRepository = dataRepository
        this.prefs = prefs
        this.encryptionService = encryptionService
    }

    /**
     * Adds one failure and returns true once the count reaches 5. The count is not reset here, so
     * every later failure locks again with a doubled wait. The 5th failure sets the deadline to
     * now + 30000 ms and stores 60000. The 6th adds 60000 and stores 120000.
     */
    fun recordFailedAttempt(): Boolean {
        val attempts = 1 + prefs.getInt("prefs_login_attempts", 0)
        prefs.putInt("prefs_login_attempts", attempts)
        if (attempts >= 5) {
            val now = Calendar.getInstance().timeInMillis
            val lockTime = prefs.getLong("prefs_login_lock_time", 30000L)
            prefs.putLong("prefs_login_locked_until", lockTime + now)
            prefs.putLong("prefs_login_lock_time", lockTime * 2)
            return true
        }
        return false
    }

    /**
     * Restores the counter, the deadline and the 30000 ms base wait, so the next lockout starts
     * from the base again.
     */
    fun resetLockout() {
        prefs.putInt("prefs_login_attempts", 0)
        prefs.putLong("prefs_login_locked_until", 0L)
        prefs.putLong("prefs_login_lock_time", 30000L)
    }

    /**
     * True when systemData holds at least one row for hash.
     */
    fun hasData(hash: String): Boolean {
        return systemDataRepository.database.systemDataDao().count(hash) > 0
    }

    fun initializeMasterKey(view: View) {
        val pw = password
        val confirm = confirmPassword
        
        // Checks run in this order: both fields are filled, password is at least 6 characters, and
        // the two match. confirmPassword is only compared, never length-checked.
        if (pw.isNullOrEmpty() || confirm.isNullOrEmpty()) {
            if (listener != null) {
                listener!!.onError(R.string.enter_passwords, 0)
                return
            }
        } else if (password!!.length < 6) {
            if (listener != null) {
                listener!!.onError(R.string.password_too_short, 0)
                return
            }
        } else if (password != confirmPassword) {
            if (listener != null) {
                listener!!.onError(R.string.initialize_mismatch_text, 0)
                return
            }
        } else {
            val random = SecureRandom()
            val keyBytes = ByteArray(32)
            random.nextBytes(keyBytes)
            // The last four bytes hold a big-endian CRC32 of the first 28
            val crc = CRC32()
            crc.update(keyBytes, 0, 28)
            val checksum = crc.value
            keyBytes[28] = (checksum shr 24 and 0xffL).toByte()
            keyBytes[29] = (checksum shr 16 and 0xffL).toByte()
            keyBytes[30] = (checksum shr 8 and 0xffL).toByte()
            keyBytes[31] = (checksum and 0xffL).toByte()
            // XOR-ing masterKey with the same HMAC gives keyBytes back, CRC included. The loop
            // requires the HMAC to be at least 32 bytes.
            val passwordHash = encryptionService.hmacSha256(password!!)
            val masterKey = ByteArray(32)
            for (i in 0 until 32) {
                masterKey[i] = (keyBytes[i].toInt() xor passwordHash[i].toInt()).toByte()
            }
            // Saved asynchronously through setAttribute, so the keystore and password steps below
            // run before the insert completes.
            val base64Key = Base64.encodeToString(masterKey, Base64.DEFAULT)
            setAttribute(Attribute("key", base64Key))
            
            val keyStoreHolder = encryptionService.keyStoreHolder
            // The old MASTER_KEY entry is removed before createMasterKey runs.
            keyStoreHolder.keyStore.deleteEntry("MASTER_KEY")
            KeyStoreHolder.createMasterKey(encryptionService.keyStoreHolder)
            
            encryptionService.savePassword(password!!)
            // Setup leaves the session locked.
            session.unlocked = false
            if (listener != null) {
                listener!!.onSuccess()
                return
            }
        }
    }

    fun login(view: View) {
        val pw = password
        if (pw.isNullOrEmpty()) {
            if (listener != null) {
                listener!!.onError(R.string.login_hint, 0)
                return
            }
        } else if (checkPassword(password!!)) {
            // Only this path stores a session key and unlocks the session.
            val key = encryptionService.hmacSha256(password!!)
            session.key = key
            session.unlocked = true
            if (listener != null) {
                listener!!.onSuccess()
                return
            }
        } else {
            if (listener != null) {
                // The second argument is 1 only when a password was checked and rejected. Input
                // errors pass 0.
                listener!!.onError(R.string.login_failure, 1)
                return
            }
        }
    }

    /**
     * Runs the same password check as login, but success leaves Session unchanged.
     */
    fun attemptLogin(pwd: String) {
        if (pwd.isEmpty()) {
            if (listener != null) {
                listener!!.onError(R.string.login_failure, 0)
                return
            }
        } else if (checkPassword(pwd)) {
            if (listener != null) {
                listener!!.onSuccess()
            }
        } else {
            if (listener != null) {
                listener!!.onError(R.string.login_failure, 1)
                return
            }
        }
    }

    /**
     * Decrypts the stored prefs_main_password with CryptoManager and compares the plain strings.
     */
    fun checkPassword(pwd: String): Boolean {
        val cipherText = prefs.preferences.getString("prefs_main_password", "")
        val decrypted = encryptionService.decrypt(cipherText!!)
        return decrypted == pwd
    }

    /**
     * The insert runs in viewModelScope. Callers never wait for it, and it is cancelled if the
     * ViewModel is cleared first.
     */
    fun setAttribute(attribute: Attribute) {
        viewModelScope.launch {
            systemDataRepository.database.systemDataDao().insertAttribute(attribute)
        }
    }
}
