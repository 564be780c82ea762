/*
 * Import tab that lets the user pick a folder, lists its files and reports the outcome of an
 * import. The add button opens the picker. onActivityResult wraps each child file in a
 * CachingDocumentFile and passes the list to loadDirectory in the view-model scope. visibleEntries
 * drives the list, replacing the adapter's items and toggling the progress bar, list and empty
 * text. Status changes reach MultiplexListener, and showStatusDialog clears the status once it has
 * been shown.
 */
package dk.velrimex.passvault.ui.home.settings.importexport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding
import app.dialogs.ViewClickListener
import app.importexport.CachingDocumentFile
import app.importexport.DocumentAdapter
import app.importexport.DocumentClickListener
import app.importexport.ImportExportView
import app.importexport.ImportScrollListener
import app.importexport.ImportViewModel
import app.importexport.loadDirectory
import app.listeners.MultiplexListener
import com.google.android.material.snackbar.Snackbar
import dk.velrimex.passvault.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Import of the entries: lists the files of a folder the user picks; a long press on a file
 * replaces all entries with the file's (DocumentClickListener, MultiplexListener's import case).
 */
class ImportFragment : Fragment(), ImportExportView {

    val viewModel: ImportViewModel by viewModel()

    lateinit var binding: ListBinding

    lateinit var adapter: DocumentAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ListBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        viewModel.messenger = this
        // DocumentClickListener gets this fragment so a click on a file can reach the view model
        // and this view.
        adapter = DocumentAdapter(requireContext(), DocumentClickListener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(ImportScrollListener(this))
        // Opens the folder picker; the folder comes back in onActivityResult with request code 1.
        binding.addButton.setOnClickListener(ViewClickListener(this, 1))
        // State before any folder is loaded: no progress bar, no list, and the empty text shown.
        binding.progressBar.visibility = View.GONE
        binding.setHasItems(false)
        binding.setShowEmptyText(true)
        // Each emission replaces all items and notifyDataSetChanged redraws the whole list; an
        // empty result brings the empty text back.
        viewModel.visibleEntries.observe(viewLifecycleOwner, Observer { files ->
            adapter.items.clear()
            adapter.items.addAll(files)
            adapter.notifyDataSetChanged()
            binding.progressBar.visibility = View.GONE
            binding.setHasItems(files.isNotEmpty())
            binding.setShowEmptyText(files.isEmpty())
        })
        viewModel.status.observe(viewLifecycleOwner, MultiplexListener(this, 0))
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val treeUri = data?.data
        // A cancelled picker or another request code leaves the current list as it is.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || treeUri == null) {
            return
        }
        // fromTreeUri can return null, and then nothing is loaded.
        val directory = DocumentFile.fromTreeUri(requireContext(), treeUri) ?: return
        // The folder is listed here on the main thread; only loadDirectory runs in the coroutine.
        val files = directory.listFiles().map { CachingDocumentFile(it) }
        viewModel.viewModelScope.launch { viewModel.loadDirectory(files) }
    }

    /**
     * Shows the result of an import.
     */
    fun showStatusDialog(success: Boolean, message: String) {
        // A successful import is titled with the import tab's label and a failed one with
        // import_failed; OK just closes the dialog.
        AlertDialog.Builder(requireContext())
                .setTitle(if (success) R.string.import_export_tab_import else R.string.import_failed)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        // The report is not shown again when the view is recreated.
        viewModel.setStatus("")
    }

    override fun showError(message: Int) {
        // An error also hides the progress bar that showLoading turned on.
        binding.progressBar.visibility = View.GONE
        Snackbar.make(binding.rootLayout, getString(message), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Nothing to do, since this tab does not export.
     */
    override fun onExportFinished() {
    }
}
