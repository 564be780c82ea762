/*
 * Hosts the master-password setup screen. It inflates the binding, attaches the AuthViewModel to
 * it, and registers itself as the view model's listener, which reports results through onError and
 * onSuccess. The reinit extra from the launching intent is handed to the binding. Each resume
 * empties both password fields, in the views and in the view model, and a successful setup
 * restarts the app.
 */
package dk.velrimex.passvault.ui.auth

import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.StringRes
import app.auth.AuthCallback
import app.auth.AuthViewModel
import app.auth.EditorActionListener
import app.auth.LockActivityBase
import app.binding.InitBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.restartApp

/**
 * This activity is where the master password is set.
 */
class InitActivity : LockActivityBase(), AuthCallback {
    companion object {
        const val defaultFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /**
     * The message is shown on the first password layout, but focus moves to the confirm field and
     * its text is selected so it can be retyped.
     */
    override fun onError(@StringRes messageResId: Int, exceptionRequest: Int) {
        binding.masterPasswordLayout.error = getString(messageResId)
        binding.confirmPasswordEdit.requestFocus()
        binding.confirmPasswordEdit.selectAll()
    }

    lateinit var viewModel: AuthViewModel
    lateinit var binding: InitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.setReinitialize(intent.getBooleanExtra("reinit", false))

        viewModel = getViewModel()
        binding.setViewModel(viewModel)
        viewModel.listener = this

        window.setFlags(defaultFlags, defaultFlags)
        binding.passwordEdit.setOnEditorActionListener(EditorActionListener(this))

        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        binding.confirmPasswordEdit.text?.clear()
        binding.passwordEdit.text?.clear()
        // The view model is cleared as well, so it does not keep the previous entry after the
        // views are emptied.
        viewModel.password = ""
        viewModel.confirmPassword = ""
        binding.initLayout.clearFocus()
    }

    override fun onSuccess() {
        restartApp()
    }
}
