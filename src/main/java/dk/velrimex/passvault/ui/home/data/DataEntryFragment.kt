/*
 * Shows one entry passed in through navigation arguments and offers edit and delete from the
 * options menu. The menu items have no ids and are matched by their title strings. Delete opens a
 * confirmation dialog, and onDialogResult deletes the entry through the view model and leaves the
 * screen. The view model keeps this fragment as its copyCallback, so onPositiveClick can open the
 * clipboard activity with the shown password.
 */
package dk.velrimex.passvault.ui.home.data

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DataDetailBindingBase
import app.data.entries.DataEntryFragmentArgs
import app.data.entries.ActionDataEditFragment
import app.data.entries.DataEntryViewModel
import app.dialogs.DialogCallback
import app.dialogs.MessageDialogFragment
import app.logging.AppLogger
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import dk.velrimex.passvault.ui.dialogs.DisplayClipboardActionDialogActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataEntryFragment : Fragment(), DialogCallback {

    private val viewModel: DataEntryViewModel by viewModel()

    private var binding: DataDetailBindingBase? = null

    private lateinit var data: Data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The item is added without an id, so onOptionsItemSelected identifies it by comparing
        // titles with the same string resources.
        menu.add(getString(R.string.options_edit))
            .setIcon(R.drawable.ic_menu_edit)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

        menu.add(getString(R.string.options_delete))
            .setIcon(R.drawable.ic_menu_delete)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataDetailBindingBase.inflate(layoutInflater, null, false)

        binding!!.setViewModel(viewModel)

        /** Set a reference of this fragment. */
        viewModel.copyCallback = this

        val args: DataEntryFragmentArgs by navArgs()

        binding!!.setData(args.data)

        // These flags hide rows whose value is null or only whitespace. The name and password are
        // always shown.
        binding!!.setShowUsername(!args.data.username.isNullOrBlank())
        binding!!.setShowUrl(!args.data.url.isNullOrBlank())
        binding!!.setShowNotes(!args.data.notes.isNullOrBlank())

        // The entry is kept here so the edit action can pass it on.
        data = args.data

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.title) {
            // If two option titles were the same string, the first branch would always win.
            getString(R.string.options_edit) -> {
                val navController = findNavController()
                navController.navigate(ActionDataEditFragment(data))
            }
            getString(R.string.options_delete) -> {

                val dialog = MessageDialogFragment.newInstance(
                    whichDialog = 4,
                    isCancelable = true,
                    titleText = getString(R.string.confirm_delete_title),
                    messageText = getString(R.string.confirm_delete_message,
                        binding!!.entryData?.name.toString()), // name will appear in dialog.
                    positiveText = getString(R.string.ok),
                    negativeText = getString(R.string.no)
                )

                dialog.show(childFragmentManager, "showConfirmDeleteDialogFragment")
            }
            // Up and any other item go on to the default handling.
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPositiveClick() {
        val intent = Intent(context, DisplayClipboardActionDialogActivity::class.java)
        // The extra is null when the binding holds no entry.
        intent.putExtra("DIALOG_ARGUMENT_PASSWORD", binding!!.entryData?.password)
        startActivity(intent)
    }

    /**
     * The id and answer are not checked, so any result from the dialog leads to deletion.
     */
    override fun onDialogResult(id: Int, answer: Bundle?) {
        // Deletion happens only if the binding holds an entry, but the screen is popped either
        // way.
        binding!!.entryData?.let { data ->
            val entryId = data.id
            AppLogger.log("DataEntryFragment", "onConfirmDeleteClick")
            // The deletion runs in the view model's scope, so popping this fragment right after
            // does not tie the work to the fragment's own lifecycle.
            viewModel.viewModelScope.launch {
                viewModel.onConfirmDeleteClick(entryId)
            }
        }
        findNavController().popBackStack()
    }

    /**
     * Declining or cancelling leaves the entry and the screen as they are.
     */
    override fun onNegativeClick() {
    }

    override fun onDialogCancel() {
    }
}
