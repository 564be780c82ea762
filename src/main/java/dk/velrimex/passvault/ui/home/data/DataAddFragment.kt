/*
 * Shows an empty form for a new entry, bound to a view model shared with the activity, and answers
 * its callbacks. The view model reports validation errors through showMessage and a finished save
 * through onSaved. It also holds this fragment as generateCallback; onPositiveClick opens the
 * password generator activity with request code 1. The generated password comes back through
 * onActivityResult and is written into the password field. The binding exists only between
 * onCreateView and onDestroyView.
 */
package dk.velrimex.passvault.ui.home.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.auth.EditorActionHandler
import app.binding.ChangePasswordBinding
import app.dialogs.DialogCallback
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.dialogs.GeneratePasswordDialogActivity
import app.data.entries.DataAddEditCallback
import app.data.entries.DataAddEditViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DataAddFragment : Fragment(), DataAddEditCallback, DialogCallback {

    companion object {
        const val DEFAULT_ID = 0
    }

    private var _binding: ChangePasswordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    @Suppress("MemberVisibilityCanBePrivate")
    val viewModel by sharedViewModel<DataAddEditViewModel>()

    override fun onStart() {
        super.onStart()
        binding.urlInput.setOnEditorActionListener(EditorActionHandler(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the password generator dialog; a cancelled one keeps the typed password
            1 -> if (resultCode == Activity.RESULT_OK) {
                val password = data?.getStringExtra("DIALOG_ARGUMENT_PASSWORD")
                (activity?.findViewById<EditText>(R.id.password) as EditText).setText(password)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangePasswordBinding.inflate(layoutInflater)
        // A new entry starts from an empty form; the shared view model still holds the last one.
        if (savedInstanceState == null) {
            viewModel.name = null
            viewModel.username = null
            viewModel.password = null
            viewModel.notes = null
            viewModel.url = null
        }
        binding.setPresenter(viewModel)
        // The view model reaches this fragment through these two references, so each new view
        // registers them again.
        viewModel.listener = this
        viewModel.generateCallback = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed while the fragment itself stays on the
        // back stack.
        _binding = null
    }

    override fun onPositiveClick() {
        val intent = Intent(activity, GeneratePasswordDialogActivity::class.java)
        intent.putExtra("DIALOG_ARGUMENT_DISPLAY_PASSWORD", false)
        // Request code 1 matches the branch in onActivityResult that copies the generated password
        // into the form.
        startActivityForResult(intent, 1)
    }

    override fun onNegativeClick() = Unit

    override fun onDialogResult(requestCode: Int, args: Bundle?) = Unit

    override fun onDialogCancel() = Unit

    override fun showMessage(messageId: Int, errorType: Int) {
        // Error type 5 marks the password field; any other value is shown on the name field.
        if (errorType == 5) {
            binding.passwordLayout.error = getString(messageId)
            binding.passwordLayout.requestFocus()
        } else {
            binding.nameLayout.error = getString(messageId)
            binding.nameLayout.requestFocus()
        }
    }

    override fun onSaved() {
        // A finished save closes the form the same way a back press would.
        activity?.onBackPressed()
    }
}
