/*
 * Shows the saved data entries as a list sorted by name, with a search box that filters by name
 * and a button that opens the add/edit screen. onActivityCreated sets up the list, its adapter and
 * the view model observer, then calls loadEntries, which asks the view model for entries and shows
 * whatever the entries field holds. decryptEntries turns stored Data rows into list items by
 * decrypting each field with the session key, using the CryptoManager made in onCreate. The first
 * visible row is saved on pause and in saved state, and restored on resume. binding is only valid
 * between onCreateView and onDestroyView.
 */
package dk.velrimex.passvault.ui.home.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.security.CryptoManager
import app.binding.FabListBindingBase
import app.data.entries.DataEntriesAdapter
import app.data.entries.DataEntriesScrollListener
import app.data.entries.DataEntriesViewModel
import app.data.entries.DataEntryItem
import app.data.entries.DataItemClickHandler
import app.room.FragmentCallback
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataEntriesFragment : Fragment(), SearchView.OnQueryTextListener {

    val viewModel: DataEntriesViewModel by viewModel()

    var binding: FabListBindingBase? = null
    lateinit var adapter: DataEntriesAdapter
    private var savedPosition = RecyclerView.NO_POSITION
    private lateinit var encryptionService: CryptoManager
    var entries: List<DataEntryItem> = listOf()

    fun getEntriesViewModel() : DataEntriesViewModel {
        return viewModel
    }

    private fun submitEntries(list: List<DataEntryItem>) {
        // compareBy puts null names first and compares case-sensitively, so names null, "b", "A"
        // are shown as null, "A", "b".
        val result = if (list.size <= 1) list.toList() else list.sortedWith(compareBy { it.data.name })
        adapter.setItems(result)
    }

    private fun loadEntries(): Job {
        // The job runs on the main thread, and the entries are shown only after getDataEntries
        // returns.
        return CoroutineScope(Dispatchers.Main).launch {
            getEntriesViewModel().getDataEntries()
            try {
                // This shows, sorted, what the list observer (FragmentCallback) last stored in
                // entries.
                submitEntries(entries)
            } catch (ex: Exception) {
                // Errors while showing the entries are ignored.
            }
        }
    }

    /**
     * Each Data becomes a new Data with decrypted fields and the same id, so the output keeps the
     * input's size and order. Every item gets the same expanded flag.
     */
    fun decryptEntries(entries: List<Data>, expanded: Boolean): List<DataEntryItem> {
        val decryptedEntries = ArrayList<DataEntryItem>(entries.size)
        entries.forEach {
            val crypto = encryptionService
            var name: String? = null
            var username: String? = null
            var password: String? = null
            var url: String? = null
            var notes: String? = null
            // The field that fails to decrypt and all fields after it stay empty.
            try {
                // The key is read inside the try, so if it cannot be read, every field of that
                // entry stays null.
                val secret = getEntriesViewModel().session.key
                name = decrypt(crypto, it.name, secret)
                username = decrypt(crypto, it.username, secret)
                password = decrypt(crypto, it.password, secret)
                url = decrypt(crypto, it.url, secret)
                notes = decrypt(crypto, it.notes, secret)
            } catch (ex: Exception) {
            }
            // Only the five decrypted fields and the id carry over to the new Data.
            val dataEntry = Data(name = name, username = username, password = password, notes = notes, url = url)
            dataEntry.id = it.id
            decryptedEntries.add(DataEntryItem(dataEntry, expanded))
        }
        return decryptedEntries
    }

    private fun decrypt(crypto: CryptoManager, value: String?, secret: ByteArray): String? {
        // A null field stays null without a decrypt call, so an empty optional field does not stop
        // the fields after it.
        return if (value == null) null else crypto.decryptWithKey(value, secret)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val navController = findNavController()
        binding!!.fab.setOnClickListener {
            navController.navigate(R.id.action_addEditEntry)
        }

        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
        binding!!.recyclerView.addOnScrollListener(DataEntriesScrollListener(this))
        // The adapter must be assigned before loadEntries below, because submitEntries uses it
        // and the catch in loadEntries would hide the failure.
        adapter = DataEntriesAdapter(DataItemClickHandler(navController, this))
        binding!!.recyclerView.adapter = adapter

        // Using viewLifecycleOwner stops the observer when the view is destroyed. This matters
        // because binding is cleared at that point.
        getEntriesViewModel().entries.observe(viewLifecycleOwner, FragmentCallback(this, 4))

        loadEntries()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        encryptionService = CryptoManager(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)

        val searchView = searchMenuItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)

        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                submitEntries(entries)
                return true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FabListBindingBase.inflate(layoutInflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // On an empty list this stores NO_POSITION, which onResume skips.
        savedPosition = (binding!!.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    override fun onResume() {
        super.onResume()
        if (savedPosition != RecyclerView.NO_POSITION) {
            binding!!.recyclerView.layoutManager?.scrollToPosition(savedPosition)
        }
        // Reloads only while no entries have been stored yet, for example when the observer has
        // not delivered anything.
        if (entries.isEmpty()) {
            loadEntries()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored index replaces the value saved by onPause.
            savedPosition = savedInstanceState.getInt("RECYCLER_INDEX")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the index under the same key that onViewStateRestored reads back.
        outState.putInt("RECYCLER_INDEX", savedPosition)
    }

    /**
     * Returning false leaves the submit to the SearchView's default handling, because filtering
     * already happens as the text changes.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false // Not used.

    override fun onQueryTextChange(query: String?): Boolean {
        // The match is a case-insensitive substring test, so "ma" matches "Email". An empty query
        // keeps every entry. A null name counts as empty, so it matches only an empty query.
        val filteredList = entries.filter { (dataEntry) ->
            dataEntry.name.orEmpty().contains(query.toString(), true)
        }
        // Filtering reads the full entries field each time, so deleting characters widens the
        // result again.
        submitEntries(filteredList)
        return false
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
