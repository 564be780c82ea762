/*
 * Acts as one callback object for several unrelated hooks: target is cast to whatever type the
 * active hook needs, and kind selects which observer branch runs. It registers listeners on a lazy
 * provider, groups cursor rows into metadata sets by id, navigates from a preference click, reacts
 * to observed values on several screens, and counts down a latch when a task finishes. A target of
 * the wrong type for the hook in use fails with ClassCastException.
 */
package app.room

import android.content.Intent
import android.database.Cursor
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.preference.Preference
import app.auth.EditorActionHandler
import app.binding.PasswordVerifyBinding
import app.components.LazyProvider
import app.importexport.ExportCancelListener
import app.importexport.VerifyClickListener
import androidx.navigation.NavController
import app.persistence.EventStore
import app.provider.Listener
import app.provider.ListenerRegistry
import app.provider.PlaceholderRegistry
import app.tasks.Task
import app.tasks.TaskCallback
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import dk.velrimex.passvault.ui.home.data.DataEntriesFragment
import dk.velrimex.passvault.ui.home.rate.RateDialog
import dk.velrimex.passvault.ui.home.settings.importexport.ExportFragment
import dk.velrimex.passvault.ui.welcome.WelcomeActivity
import java.util.HashSet
import java.util.concurrent.CountDownLatch

class FragmentCallback(@JvmField val target: Any, @JvmField val kind: Int) : EventStore.Mapper, ListenerRegistry, TaskCallback, Observer<Any?>,
    Preference.OnPreferenceClickListener {
    override fun addListener(listener: Listener) {
        val provider = target as LazyProvider
        // Locking the provider keeps the placeholder check and the registration consistent with
        // the same delegate.
        synchronized(provider) {
            // While the delegate is still a placeholder, the listener is also queued in pending,
            // in addition to being registered below.
            if (provider.delegate is PlaceholderRegistry) {
                provider.pending.add(listener)
            }
            provider.delegate.addListener(listener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun mapCursor(value: Any?): Any? {
        // target is the map being filled; cursor column 0 holds the id, and columns 1 and 2 build
        // each Metadata.
        val metadataById = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
        val cursor = value as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = metadataById[id]
            // The first row for an id creates its set. For example, rows (5,a,b) and (5,c,d) yield
            // 5 -> {Metadata(a,b), Metadata(c,d)}.
            if (set == null) {
                set = HashSet()
                metadataById[id] = set
            }
            set.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        // Results are delivered only through the map.
        return null
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val navController = (target as NavController)
        navController.navigate(R.id.action_changeMainPasswordFragment, null, null)
        // Returning true reports the click as handled.
        return true
    }

    // kind selects which observer this instance stands for
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 4: the entry list controls visibility, the action bar count and the adapter
            // contents.
            4 -> {
                val fragment = target as DataEntriesFragment
                val list = value as List<*>
                fragment.binding!!.setVisible(!list.isEmpty())
                val size = list.size
                // Only a count of 1 uses the singular string; 0 or 3 use number_of_passwords.
                if (size == 1) {
                    val actionBar = (fragment.activity as AppCompatActivity).supportActionBar
                    actionBar?.setTitle(fragment.getString(R.string.number_of_password, size))
                } else {
                    val actionBar = (fragment.activity as AppCompatActivity).supportActionBar
                    actionBar?.setTitle(fragment.getString(R.string.number_of_passwords, size))
                }
                // Usernames are displayed unless the preference is stored as false.
                val displayUsername = fragment.viewModel.prefs.preferences.getBoolean("prefs_display_username", true)
                fragment.entries = fragment.decryptEntries(list as List<Data>, displayUsername)
                fragment.adapter.setItems(fragment.decryptEntries(list as List<Data>, displayUsername))
            }
            // Kind 5: the observed Int becomes the icon index, and the binding is executed
            // immediately.
            5 -> {
                val dialog = target as RateDialog
                val rating = value as Int
                dialog.binding!!.setIconIndex(rating)
                dialog.binding!!.executeLayout()
            }
            // Kind 7: any action string other than these two is ignored.
            7 -> {
                val fragment = target as ExportFragment
                val action = value as String
                // The export is marked as requested and in progress before the directory-tree
                // picker opens; its result returns with request code 1.
                if (action == "export") {
                    fragment.exportRequested = true
                    fragment.viewModel.exportState.inProgress = true
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    fragment.startActivityForResult(intent, 1)
                } else if (action == "encryptExportNotChecked") {
                    val binding = PasswordVerifyBinding.inflate(fragment.layoutInflater)
                    fragment.dialogBinding = binding
                    fragment.dialog = AlertDialog.Builder(fragment.requireContext(), R.style.AppCompatAlertDialogStyle).create()
                    fragment.dialogBinding.verifyButton.setOnClickListener(VerifyClickListener(fragment, 0))
                    fragment.dialogBinding.mainPassword.setOnEditorActionListener(EditorActionHandler(fragment, 2))
                    fragment.dialog!!.setOnCancelListener(ExportCancelListener(fragment))
                    fragment.dialog!!.setView(fragment.dialogBinding.root)
                    fragment.dialog!!.show()
                }
            }
            else -> {
                // Any other kind stores the accepted flag and then shows page 0.
                val activity = target as WelcomeActivity
                val accepted = value as Boolean
                activity.viewModel.prefs.putBoolean("prefs_accept_license_terms", accepted)
                activity.showPage(0)
            }
        }
    }

    /**
     * Each finished task counts the latch down once, so waiters are released after as many calls
     * as the latch's initial count.
     */
    override fun onFinished(finished: Task): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }
}
