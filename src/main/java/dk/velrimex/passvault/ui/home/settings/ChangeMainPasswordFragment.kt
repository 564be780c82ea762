/*
 * A screen for changing the master password, bound to an AuthViewModel shared with its host
 * through Koin. The fragment registers itself as that model's AuthCallback listener while its view
 * exists, and the model reports results through it. On success it resets the lockout counts, shows
 * a toast and restarts the app. On error, kind 1 marks the current-password field and counts a
 * failed attempt, which may lock the app. Any other kind marks the new-password field.
 */
package dk.velrimex.passvault.ui.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.auth.AuthCallback
import app.auth.AuthViewModel
import app.binding.InitializeBinding
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.lockApp
import util.restartApp
import util.showSnackbar
import util.showToast

class ChangeMainPasswordFragment : Fragment(), AuthCallback {

    private var binding: InitializeBinding? = null

    private val viewModel: AuthViewModel by sharedViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<InitializeBinding>(
                inflater, R.layout.change_main_password_fragment, container, false
        )
        binding.setViewModel(viewModel)
        // Every result callback below dereferences binding with !!, so the listener must be set
        // only while the view is alive.
        viewModel.listener = this
        this.binding = binding
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A result that comes after this must not reach the view that is gone.
        if (viewModel.listener === this) {
            // The identity check leaves alone a listener that another screen registered after this
            // one.
            viewModel.listener = null
        }
        binding = null
    }

    override fun onSuccess() {
        // Reset the lockout counts before the app restarts.
        viewModel.resetLockout()
        showToast(getString(R.string.master_password_changed), 1)
        context?.restartApp()
    }

    override fun onError(messageRes: Int, kind: Int) {
        // Kind 1 points at the current master password field, so only that case counts toward the
        // lockout.
        if (kind == 1) {
            binding!!.masterPasswordLayout.error = getString(messageRes)
            binding!!.masterPasswordEdit.requestFocus()

            // A true result locks the app instead of showing a count. Otherwise, with two attempts
            // already stored in prefs_login_attempts, the snackbar reports 5 - 2 = 3 attempts
            // left.
            if (viewModel.recordFailedAttempt()) {
                context?.lockApp()
            } else {
                // remaining attempts out of five
                showSnackbar(
                        binding!!.rootLayout,
                        getString(
                                R.string.login_attempts_left,
                                5 - viewModel.prefs.getInt("prefs_login_attempts", 0)
                        )
                )
            }
        } else {
            // Errors on the new password never count as failed login attempts.
            binding!!.newMasterPasswordLayout.error = getString(messageRes)
            binding!!.newMasterPasswordEdit.requestFocus()
        }
    }
}
