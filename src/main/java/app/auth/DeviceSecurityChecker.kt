package app.auth

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager

/**
 * Helper class to check if the device has a passcode.
 */
class DeviceSecurityChecker(private val context: Context) {
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    val activity: Context = context
    val biometricManager: BiometricManager = BiometricManager.from(context)

    fun isDeviceSecure(): Boolean {
        // True when a PIN, pattern or password protects the device.
        return keyguardManager.isDeviceSecure
    }

    /**
     * The vault is usable only on a device protected by a PIN, pattern or password.
     */
    fun isAvailable(): Boolean = isDeviceSecure()
}
