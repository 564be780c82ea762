/*
 * Handles the result of a biometric prompt shown from LoginActivity. Errors become snackbars on
 * its root layout. Success decrypts the stored main password, puts its HMAC-SHA256 into the
 * session as the key and notifies the view model's listener.
 */
package app.auth

import android.content.Intent
import android.provider.Settings
import androidx.biometric.BiometricPrompt
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.auth.LoginActivity
import util.showActionSnackbar
import util.showSnackbar
import util.showSnackbarRes

class BiometricAuthCallback(private val activity: LoginActivity) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                val text = activity.binding
                    .rootLayout.context.getString(R.string.login_no_biometrics_enrolled)

                // The snackbar action opens the system security settings so the user can enroll a
                // biometric.
                showActionSnackbar(
                    activity.binding.rootLayout, text, 0,
                    activity.binding.rootLayout.context.getString(R.string.ok)
                ) {
                    activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }
            }
            // The prompt's negative button and a user cancel both lead to the manual password
            // login message.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_USER_CANCELED -> {
                showSnackbarRes(activity.binding.rootLayout, R.string.login_manuel, 0)

            }
            BiometricPrompt.ERROR_LOCKOUT -> {
                // no message is shown on lockout
            }
            else -> {
                showSnackbar(activity.binding.rootLayout, "$errorCode :: $errString")
            }
        }
    }

    override fun onAuthenticationFailed() {
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val vm = activity.viewModel
        val encryptionService = vm.encryptionService
        // Any exception from reading or decrypting the stored main password yields null. Control
        // then goes to the failure branch instead of the exception propagating.
        val key = try {
            val storedPassword = encryptionService.preferences.getString("prefs_main_password", "")!!
            encryptionService.decrypt(storedPassword)
        } catch (e: Exception) {
            null
        }
        if (key != null) {
            // unlocked is set before onSuccess, so the listener already sees an open session.
            vm.session.key = encryptionService.hmacSha256(key)
            vm.session.unlocked = true
            vm.listener?.onSuccess()
        } else {
            vm.session.unlocked = false
            vm.listener?.onError(R.string.login_main_password_is_corrupted, 3)
        }
    }

}
