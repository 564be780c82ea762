/*
 * Shows the master-password screen and, when the biometric preference is on and the lock
 * controller is available, a biometric prompt over it. The view model is bound to the layout and
 * takes this activity as its listener, so login outcomes come back through onSuccess and onError.
 * Every resume clears the typed password. A back press closes the screen by setting the session's
 * sessionActive flag, which MainActivity reads on its next resume.
 */
package dk.velrimex.passvault.ui.auth

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.auth.AuthCallback
import app.auth.AuthViewModel
import app.auth.BiometricAuthCallback
import app.auth.EditorActionHandler
import app.auth.LockActivityBase
import app.binding.MasterPasswordBinding
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.home.HomeActivity
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.lockApp
import util.showSnackbar

class LoginActivity : LockActivityBase(), AuthCallback {
    lateinit var binding: MasterPasswordBinding
    lateinit var viewModel: AuthViewModel
    /**
     * Set when the back key goes down and read when it comes up, so only a full down-then-up back
     * press closes the screen. Both handlers reset it.
     */
    var backPressed = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MasterPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = getViewModel()
        binding.setViewModel(viewModel)
        viewModel.listener = this
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // finish() only schedules closing, so the rest of the setup below still runs for a session
        // that is already unlocked.
        if (viewModel.session.unlocked) {
            finish()
        }
        binding.passwordEdit.setOnEditorActionListener(
            EditorActionHandler(
                this,
                0
            )
        )
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed) {
                // On its next resume, MainActivity clears this flag and finishes instead of
                // routing again.
                viewModel.session.sessionActive = true
                backPressed = false
                finish()
                return true
            }
            backPressed = false
        }
        return false
    }

    public override fun onResume() {
        super.onResume()
        if (viewModel.session.unlocked) {
            finish()
            return
        }
        // The field and the view model's copy are both emptied on each resume, so a password typed
        // before the app left the foreground is not kept.
        val pass = binding.passwordEdit.text
        pass?.clear()
        viewModel.password = ""
        // Focus is only asked for again below when biometrics are on but unavailable. With the
        // preference off, the field stays unfocused.
        binding.containerLayout.clearFocus()
        // If biometrics are enabled but the lock controller is unavailable, the password field is
        // offered instead.
        if (viewModel.prefs.preferences.getBoolean("prefs_biometric_enabled", false)) {
            if (getLockController().isAvailable()) {
                val executor = ContextCompat.getMainExecutor(this)
                val authCallback = BiometricAuthCallback(this)
                val biometricPrompt = BiometricPrompt(this, executor, authCallback)
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.app_name))
                    .setSubtitle(getString(R.string.login_auth_required_title))
                    .setDescription(getString(R.string.login_auth_required_desr))
                    .setNegativeButtonText(getString(R.string.login_hint))
                    .build()
                biometricPrompt.authenticate(promptInfo)
            } else {
                binding.passwordEdit.requestFocus()
            }
        }
    }

    override fun onSuccess() {
        // resetLockout runs before HomeActivity starts. This activity itself is not finished here.
        viewModel.resetLockout()
        startActivity<HomeActivity>()
    }

    override fun onError(rscId: Int, action: Int) {
        binding.passwordInputLayout.error = getString(rscId)
        binding.passwordEdit.selectAll()
        // Only actions 1 and 3 do more than show the error text and select the typed password. Any
        // other value stops here.
        when (action) {
            // Failed attempt: lock out or show how many attempts are left
            1 -> {
                // A true result locks the app. Otherwise the number shown is 5 minus the stored
                // prefs_login_attempts, so a stored 3 shows 2.
                if (viewModel.recordFailedAttempt()) {
                    lockApp()
                } else {
                    binding.rootLayout.showSnackbar(getString(R.string.login_attempts_left,
                        5 - viewModel.prefs.preferences.getInt("prefs_login_attempts", 0)))
                }
            }
            3 -> startActivity<InitActivity>("reinit" to true)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
