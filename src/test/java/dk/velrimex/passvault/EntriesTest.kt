package dk.velrimex.passvault

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.DataRepository
import com.google.android.material.textfield.TextInputLayout
import dk.velrimex.passvault.data.db.entities.Data
import dk.velrimex.passvault.session.SessionClipboardTimeoutService
import dk.velrimex.passvault.ui.dialogs.DisplayClipboardActionDialogActivity
import dk.velrimex.passvault.ui.home.HomeActivity
import dk.velrimex.passvault.ui.home.data.DataAddFragment
import dk.velrimex.passvault.ui.home.data.DataEditFragment
import dk.velrimex.passvault.ui.home.data.DataEntriesFragment
import dk.velrimex.passvault.ui.home.data.DataEntryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

/** The entries list, add/edit, one entry, and the clipboard. */
@RunWith(RobolectricTestRunner::class)
class EntriesTest : HostTest() {
    private val repository: DataRepository get() = GlobalContext.get().get()

    private lateinit var controller: ActivityController<HomeActivity>

    private fun home(): HomeActivity {
        unlockedVault()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle()
        return controller.get()
    }

    private fun current(activity: HomeActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    private fun stored(): List<Data> = runBlocking { repository.getAll() }
    private fun plain(value: String?): String? = value?.let { crypto.decryptWithKey(it, session.key) }

    private fun addEntry(activity: HomeActivity, name: String, username: String, password: String) {
        val list = current(activity) as DataEntriesFragment
        list.binding!!.fab.performClick()
        settle()
        val form = current(activity)
        assertTrue(form is DataAddFragment)
        val view = form.requireView()
        view.v<EditText>(R.id.name).setText(name)
        view.v<EditText>(R.id.username).setText(username)
        view.v<EditText>(R.id.password).setText(password)
        view.v<Button>(R.id.save_button).performClick()
        settle()
    }

    private fun rows(list: DataEntriesFragment): List<String> {
        val recycler = list.binding!!.recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).v<TextView>(R.id.entry_item_name).text.toString() }
    }

    @Test
    fun addRequiresNameAndPasswordAndStoresEncrypted() {
        val activity = home()
        (current(activity) as DataEntriesFragment).binding!!.fab.performClick()
        settle()
        val form = current(activity) as DataAddFragment
        val view = form.requireView()
        view.v<Button>(R.id.save_button).performClick()
        assertEquals(activity.getString(R.string.enter_system_name_message), view.v<TextInputLayout>(R.id.system_layout).error)
        view.v<EditText>(R.id.name).setText("Bank")
        view.v<Button>(R.id.save_button).performClick()
        assertEquals(activity.getString(R.string.enter_password_message), view.v<TextInputLayout>(R.id.password_layout).error)
        view.v<EditText>(R.id.password).setText("s3cret")
        view.v<Button>(R.id.save_button).performClick()
        settle()
        val entries = stored()
        assertEquals(1, entries.size)
        assertTrue(entries[0].name != "Bank")
        assertEquals("Bank", plain(entries[0].name))
        assertEquals("s3cret", plain(entries[0].password))
        assertTrue(current(activity) is DataEntriesFragment)
        // The next add form starts empty.
        (current(activity) as DataEntriesFragment).binding!!.fab.performClick()
        settle()
        val next = (current(activity) as DataAddFragment).requireView()
        assertEquals("", next.v<EditText>(R.id.name).text.toString())
        assertEquals("", next.v<EditText>(R.id.password).text.toString())
    }

    @Test
    fun listSortedTitledSearchedAndLongPress() {
        val activity = home()
        addEntry(activity, "Zeta", "zed", "pw1")
        addEntry(activity, "alpha", "al", "pw2")
        val list = current(activity) as DataEntriesFragment
        assertEquals(listOf("Zeta", "alpha").sortedBy { it }, rows(list))
        assertEquals(activity.getString(R.string.number_of_passwords, 2), activity.supportActionBar!!.title.toString())
        list.onQueryTextChange("alp")
        assertEquals(listOf("alpha"), rows(list))
        // Long press with auto-clear off: a snackbar tells how to enable it.
        list.onQueryTextChange("")
        assertEquals(listOf("Zeta", "alpha"), rows(list))
        val row = list.binding!!.recyclerView.getChildAt(0)
        row.performLongClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // With auto-clear on: the clipboard dialog opens with the password.
        prefs.edit().putBoolean("prefs_clear_clipboard", true).commit()
        row.performLongClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayClipboardActionDialogActivity::class.java.name, started.component!!.className)
        assertEquals("pw1", started.getStringExtra("DIALOG_ARGUMENT_PASSWORD"))
        // An entry without a name stays out of a search's results.
        list.entries = list.entries + list.decryptEntries(listOf(Data(null, null, null, null, null)), false)
        list.onQueryTextChange("alp")
        assertEquals(listOf("alpha"), rows(list))
    }

    private fun openFirst(activity: HomeActivity): DataEntryFragment {
        val list = current(activity) as DataEntriesFragment
        rows(list)
        list.binding!!.recyclerView.getChildAt(0).performClick()
        settle()
        return current(activity) as DataEntryFragment
    }

    @Test
    fun entryShowsEditsAndDeletes() {
        var activity = home()
        addEntry(activity, "Mail", "", "pw")
        // Up returns to the list.
        openFirst(activity)
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home)))
        settle()
        assertTrue(current(activity) is DataEntriesFragment)
        val entry = openFirst(activity)
        val view = entry.requireView()
        assertEquals("pw", view.v<TextView>(R.id.entry_password).text.toString())
        assertEquals(View.GONE, view.v<TextView>(R.id.entry_username).visibility)
        assertEquals(View.GONE, view.v<TextView>(R.id.entry_url).visibility)
        // The copy row opens the clipboard dialog with the password.
        view.v<View>(R.id.entry_copy_container).performClick()
        val copy = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayClipboardActionDialogActivity::class.java.name, copy.component!!.className)
        assertEquals("pw", copy.getStringExtra("DIALOG_ARGUMENT_PASSWORD"))
        val id = stored()[0].id
        // Edit keeps the id.
        entry.onOptionsItemSelected(RoboMenuItem().apply { title = activity.getString(R.string.options_edit) })
        settle()
        var edit = current(activity) as DataEditFragment
        // A cancelled generator keeps the password.
        edit.onPositiveClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertEquals("pw", edit.requireView().v<EditText>(R.id.password).text.toString())
        edit.requireView().v<EditText>(R.id.name).setText("Mail2")
        // The edits outlast a rotation.
        activity = controller.recreate().get()
        settle()
        edit = current(activity) as DataEditFragment
        assertEquals("Mail2", edit.requireView().v<EditText>(R.id.name).text.toString())
        edit.requireView().v<EditText>(R.id.password).setText("pw2")
        // The done action of the last field stores the change, like the save button.
        edit.requireView().v<EditText>(R.id.url).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        settle()
        assertEquals(1, stored().size)
        assertEquals(id, stored()[0].id)
        assertEquals("Mail2", plain(stored()[0].name))
        // Saving returns to the list, where the entry shows its new values.
        assertEquals(listOf("Mail2"), rows(current(activity) as DataEntriesFragment))
        val back = openFirst(activity)
        assertEquals("pw2", back.requireView().v<TextView>(R.id.entry_password).text.toString())
        // Delete after confirmation.
        back.onOptionsItemSelected(RoboMenuItem().apply { title = activity.getString(R.string.options_delete) })
        settle()
        val dialog = back.childFragmentManager.findFragmentByTag("showConfirmDeleteDialogFragment") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(0, stored().size)
        assertTrue(current(activity) is DataEntriesFragment)
        assertEquals(activity.getString(R.string.number_of_passwords, 0), activity.supportActionBar!!.title.toString())
    }

    @Test
    fun copyAsksThenClearsInBackground() {
        prefs.edit().putBoolean("prefs_clear_clipboard", true).commit()
        val intent = Intent(context, DisplayClipboardActionDialogActivity::class.java).putExtra("DIALOG_ARGUMENT_PASSWORD", "pw")
        val activity = Robolectric.buildActivity(DisplayClipboardActionDialogActivity::class.java, intent).setup().get()
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("showClipboardActionDialogFragment") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("pw", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("pw", session.clipboardValue)
        assertTrue(activity.isFinishing)
        val service = Robolectric.buildService(SessionClipboardTimeoutService::class.java).create().startCommand(0, 1).get()
        assertNotNull(service)
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(session.clipboardValue)
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
