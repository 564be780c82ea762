package dk.velrimex.passvault.ui.home.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.binding.PasswordFormBindingBase
import app.dialogs.DialogCallback
import dk.velrimex.passvault.R
import dk.velrimex.passvault.ui.dialogs.GeneratePasswordDialogActivity
import editor.EditActionHandler
import app.data.entries.DataAddEditCallback
import app.data.entries.DataAddEditViewModel
import entries.DataEditArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DataEditFragment : Fragment(), DataAddEditCallback, DialogCallback {

    companion object {
        const val DEFAULT_ID = 0
    }

    private var _binding: PasswordFormBindingBase? = null
    /**
     * Non-null access is valid only between onCreateView and onDestroyView; any other use throws.
     */
    private val binding get() = _binding!!
    @Suppress("MemberVisibilityCanBePrivate")
    val viewModel by sharedViewModel<DataAddEditViewModel>()
    private var argumentsLoaded = false

    override fun onStart() {
        super.onStart()
        // Set in onStart, after onCreateView has created the binding.
        binding.urlField.setOnEditorActionListener(
            EditActionHandler(
                this, 1
            )
        )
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PasswordFormBindingBase.inflate(layoutInflater)
        binding.setViewModel(viewModel)
        // The view model outlives this fragment, so its callbacks are re-pointed here each time
        // the view is built.
        viewModel.listener = this
        viewModel.generateCallback = this
        // The shared view model's fields are set to the navigation arguments when the form opens
        // (or the view model no longer holds this entry); a view built again after a rotation or
        // on return from the back stack keeps the edits made since.
        val args by navArgs<DataEditArgs>()
        if (!argumentsLoaded && (savedInstanceState == null || viewModel.dataId != args.entry.id)) {
            viewModel.name = args.entry.name
            viewModel.username = args.entry.username
            viewModel.password = args.entry.password
            viewModel.notes = args.entry.notes
            viewModel.url = args.entry.url
            viewModel.dataId = args.entry.id
        }
        argumentsLoaded = true
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPositiveClick() {
        val intent = Intent(activity, GeneratePasswordDialogActivity::class.java)
        intent.putExtra("DIALOG_ARGUMENT_DISPLAY_PASSWORD", false)
        // Request code 1 must match the branch in onActivityResult that writes the generated
        // password.
        startActivityForResult(intent, 1)
    }

    override fun onNegativeClick() = Unit

    override fun onDialogResult(requestCode: Int, args: Bundle?) = Unit

    override fun onDialogCancel() = Unit

    override fun showMessage(messageId: Int, errorType: Int) {
        // Error type 5 goes to the password field; every other type goes to the name field.
        if (errorType == 5) {
            binding.passwordLayout.error = getString(messageId)
            binding.passwordLayout.requestFocus()
        } else {
            binding.systemLayout.error = getString(messageId)
            binding.systemLayout.requestFocus()
        }
    }

    override fun onSaved() {
        activity?.onBackPressed()
    }
}
