/*
 * Shows an about dialog that binds to the view model shared with the activity, labels the app with
 * its version name and wires a share icon. The OK button and cancelling both finish the hosting
 * activity, so the dialog acts as the activity's whole content.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import app.auth.AuthViewModel
import app.binding.AboutBinding
import app.util.AppVersionHelper
import org.koin.android.ext.android.getKoinScope
import dk.velrimex.passvault.R
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter

@OptIn(KoinInternalApi::class)
class AboutDialogFragment : DialogFragment() {

    private var binding: AboutBinding? = null

    // The view model is shared with the hosting activity
    val viewModel: AuthViewModel by run {
        // Kept inside lambdas so requireActivity() runs only when the lazy is first read, after
        // attach; it throws before that.
        val ownerProducer = { ViewModelOwner(requireActivity(), requireActivity()) }
        val scope = getKoinScope()
        val storeOwnerProducer = { ownerProducer().storeOwner }
        // The factory comes from this fragment's Koin scope, but the store and saved-state
        // registry come from the activity.
        createViewModelLazy(AuthViewModel::class, { storeOwnerProducer().viewModelStore }) {
            val owner = ownerProducer()
            scope.pickFactory(
                ViewModelParameter(AuthViewModel::class, null, null, null, owner.storeOwner, owner.stateRegistry)
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before the builder block runs, because that block reads it
        // through !!.
        binding = AboutBinding.inflate(layoutInflater).apply {
            setViewModel(this@AboutDialogFragment.viewModel)
        }
        val aboutDialog = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle).let {
            it.setIcon(R.mipmap.ic_launcher)
            it.setTitle(R.string.menu_about)
            it.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                activity?.finish()
            }
            // Formats the app name string with the installed version name.
            binding!!.appNameText.text = requireActivity().getString(
                R.string.app_name_and_version,
                AppVersionHelper.getVersionName(requireActivity())
            )
            // The share chooser is ViewClickListener's about case.
            binding!!.shareImageView.setOnClickListener(ViewClickListener(this, 0))
            it.setView(binding!!.root)
            it.create()
        }
        return aboutDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held; any later binding!! access would throw.
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back or an outside touch closes the activity too, the same as OK.
        activity?.finish()
    }
}
