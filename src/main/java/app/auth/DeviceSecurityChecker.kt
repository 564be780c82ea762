package app.auth

import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.p_2

/**
 * Helper class to check if the device has a passcode.
 */
class DeviceSecurityChecker(private val context: Context) {
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val biometricManager = p_2(p_2.c_2(context))

    fun isDeviceSecure(): Boolean {
        // True when a PIN, pattern or password protects the device.
        return keyguardManager.isDeviceSecure
    }
}
