/*
 * Asks the user to send feedback by email before the hosting activity closes. Compose hands off to
 * the feedback listener, while cancel, back or an outside touch finish the activity. The view
 * model is resolved lazily from the activity's store through this fragment's Koin scope.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import app.auth.AuthViewModel
import org.koin.android.ext.android.getKoinScope
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter

@OptIn(KoinInternalApi::class)
class ContactDialogFragment : DialogFragment() {

    // The view model is shared with the hosting activity
    val viewModel: AuthViewModel by run {
        // Deferred in a lambda so requireActivity() runs only after attach, when the lazy is first
        // read.
        val ownerProducer = { ViewModelOwner(requireActivity(), requireActivity()) }
        val scope = getKoinScope()
        val storeOwnerProducer = { ownerProducer().storeOwner }
        // The factory comes from this fragment's Koin scope; the store and state registry come
        // from the activity.
        createViewModelLazy(AuthViewModel::class, { storeOwnerProducer().viewModelStore }) {
            val owner = ownerProducer()
            scope.pickFactory(
                ViewModelParameter(AuthViewModel::class, null, null, null, owner.storeOwner, owner.stateRegistry)
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Same dialog style as the about dialog, but with the mail icon.
        val contactDialog = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle).let {
            it.setIcon(R.drawable.ic_email)
            it.setTitle(getString(R.string.contact_dialog_title))
            it.setMessage(getString(R.string.contact_dialog_text))
            // Compose opens the mail chooser with the device report (FeedbackDialogListener's
            // contact case); cancel finishes the hosting activity.
            it.setPositiveButton(getString(R.string.compose_message), FeedbackDialogListener(this, 1))
            it.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                activity?.finish()
            }
            it.create()
        }
        return contactDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Handles dismissals that bypass the buttons, such as back; without it the activity would
        // stay open after the dialog is gone.
        activity?.finish()
    }
}
