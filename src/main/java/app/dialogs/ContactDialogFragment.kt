package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import app.auth.AuthViewModel
import di.getScope
import dk.velrimex.passvault.R
import factory.viewModelFactory
import viewmodel.ViewModelOwner
import viewmodel.ViewModelParameter

class ContactDialogFragment : DialogFragment() {

    // The view model is shared with the hosting activity
    private val viewModel: AuthViewModel by run {
        val ownerProducer = { ViewModelOwner(requireActivity(), requireActivity()) }
        val scope = getScope(this)
        val storeOwnerProducer = { ownerProducer().storeOwner }
        createViewModelLazy(AuthViewModel::class, { storeOwnerProducer().viewModelStore }) {
            val owner = ownerProducer()
            viewModelFactory(
                scope,
                ViewModelParameter(AuthViewModel::class, null, null, owner.storeOwner, owner.stateRegistry)
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contactDialog = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle).let {
            it.setIcon(R.drawable.ic_email)
            it.setTitle(getString(R.string.contact_dialog_title))
            it.setMessage(getString(R.string.contact_dialog_text))
            // Both buttons and cancel finish the hosting activity. Closing the dialog in any way
            // ends the activity.
            it.setPositiveButton(getString(R.string.compose_message)) { _, _ ->
                activity?.finish()
            }
            it.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                activity?.finish()
            }
            it.create()
        }
        return contactDialog
    }

    /**
     * Back or a touch outside also ends the activity, the same as the buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        activity?.finish()
    }

    companion object {
    }
}
