/*
 * Exercises the settings area end to end against a real Koin graph. vault writes three encrypted
 * entries under the master password, home builds HomeActivity, and openSettings passes the
 * drawer's master-password dialog, so most tests call vault, home and openSettings in that order.
 * stored reads every row back and decrypts it with the HMAC of a given password, which lets a test
 * show that entries survive a password change, an export or an import unchanged. waitFor polls
 * with looper steps and real sleeps, because exports, imports and the password change finish on
 * background threads.
 */
package dk.velrimex.passvault

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthViewModel
import app.binding.ExportBindingImpl
import app.binding.InitializeBindingImpl
import app.binding.ListBindingImpl
import app.binding.LoginBindingImpl
import app.data.entries.DataCipher
import app.data.DataRepository
import app.importexport.ImportViewModel
import dk.velrimex.passvault.data.db.entities.Data
import dk.velrimex.passvault.session.ForegroundBackgroundListener
import dk.velrimex.passvault.session.SessionClipboardTimeoutService
import dk.velrimex.passvault.session.SessionInactivityTimeoutService
import dk.velrimex.passvault.ui.auth.LoginActivity
import dk.velrimex.passvault.ui.auth.MainActivity
import dk.velrimex.passvault.ui.home.HomeActivity
import dk.velrimex.passvault.ui.home.settings.ChangeMainPasswordFragment
import dk.velrimex.passvault.ui.home.settings.SettingsFragment
import dk.velrimex.passvault.ui.home.settings.importexport.ExportFragment
import dk.velrimex.passvault.ui.home.settings.importexport.ImportExportFragment
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Session timeouts, settings, change of the master password, export, import. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : HostTest() {
    /**
     * This is read from GlobalContext on every access because Koin is restarted for every test.
     */
    private val koin get() = GlobalContext.get()
    private val repo: DataRepository get() = koin.get()

    private val password = "secret12"
    /**
     * The first entry holds &, <, > and the sequence ]]>, which XML cannot carry raw in text or
     * CDATA. The blank fields check that empty values round-trip as well.
     */
    private val entries = listOf(
        listOf("Bank & <Co>", "alice", "pw]]>1", "note one", "https://bank"),
        listOf("Mail", "bob", "pw2", "", ""),
        listOf("Zed", "", "pw3", "n3", "u3"))

    /** Whether a text view in [view]'s tree holds [text], shown or on a page off the screen. */
    private fun shows(view: View, text: String): Boolean = (view is android.widget.TextView && view.text.toString() == text) ||
        (view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    /**
     * Advances the main looper's clock by 50 ms and runs whatever falls due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 300 rounds of 50 ms looper time plus 20 ms of sleep give background work about 6 s
        // of real time before the test fails with the given label.
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** A vault with its master password and three entries, unlocked as after a login. */
    private fun vault() {
        unlockedVault(password)
        // This is read after unlockedVault, so the entries are encrypted under the same key the
        // session holds.
        val key = session.key
        runBlocking {
            for (e in entries) {
                // Each of the five fields is encrypted on its own, matching the five columns that
                // stored decrypts in the same order.
                repo.insert(Data(crypto.encryptWithKey(e[0], key), crypto.encryptWithKey(e[1], key), crypto.encryptWithKey(e[2], key),
                    crypto.encryptWithKey(e[3], key), crypto.encryptWithKey(e[4], key)))
            }
        }
    }

    /** The stored entries, decrypted with the key of [pw], sorted by name. */
    private fun stored(pw: String): List<List<String?>> {
        // Derives the key the same way unlockedVault does, so the result equals entries only for
        // the password the rows were last written under.
        val key = crypto.hmacSha256(pw)
        // Null fields stay null instead of being decrypted. Sorting by name makes the result
        // comparable with entries.sortedBy { it[0] } whatever order the rows come back in.
        return runBlocking { repo.getAll() }
            .map { d -> listOf(d.name, d.username, d.password, d.notes, d.url).map { v -> v?.let { crypto.decryptWithKey(it, key) } } }
            .sortedBy { it[0] }
    }

    /**
     * Kept so a test can pause and resume the same HomeActivity, as the biometric check does.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    private fun home(): HomeActivity {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        return controller.get()
    }

    /**
     * The visible screen is the NavHostFragment's primary navigation fragment; the non-null
     * assertion fails the test if navigation has not set one.
     */
    private fun current(home: HomeActivity): Fragment =
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The drawer's settings item, after the master-password check. */
    private fun openSettings(home: HomeActivity): SettingsFragment {
        // The settings item is gated: it first opens the master-password dialog, and only the
        // correct password moves on to the settings destination.
        home.binding.navView.menu.performIdentifierAction(R.id.nav_settings, 0)
        idle()
        assertTrue(home.verifyMasterPasswordDialog!!.isShowing)
        home.dialogBinding.mainPassword.setText(password)
        home.dialogBinding.verifyButton.performClick()
        idle()
        assertEquals(R.id.settingsFragment, home.navController.currentDestination!!.id)
        return current(home) as SettingsFragment
    }

    @Test
    fun backgroundLocksAfterTheTimeoutOrAtOnceAndForegroundStopsTheServices() {
        vault()
        val app = shadowOf(context as Application)
        // Built by hand from the session and a Koin-provided dependency, so its background and
        // foreground callbacks are called directly rather than through the process lifecycle.
        val listener = ForegroundBackgroundListener(session, koin.get())
        // Turns inactivity logout on with a 30 s timeout, and logout on close off.
        prefs.edit().putBoolean("prefs_inactivity_logout", true).putBoolean("prefs_on_close_logout", false)
            .putString("prefs_inactivity_logout_timeout_s", "30").commit()
        // The clipboard holds a value when the app goes to the background, and the test then
        // expects the clipboard timeout service to start alongside the inactivity one.
        session.clipboardValue = "pw1"
        listener.onAppBackgrounded()
        // nextStartedService is read twice because two services are expected. listOfNotNull drops
        // a missing one, and the set makes their order irrelevant.
        val started = listOfNotNull(app.nextStartedService, app.nextStartedService).map { it.component!!.className }.toSet()
        assertEquals(setOf(SessionClipboardTimeoutService::class.java.name, SessionInactivityTimeoutService::class.java.name), started)
        // With a timeout set, going to the background only starts the timer; the session stays
        // open.
        assertTrue(session.unlocked)

        // The service is created and started by hand, because Robolectric only records the start
        // request.
        Robolectric.buildService(SessionInactivityTimeoutService::class.java).create().startCommand(0, 1)
        // 29 s of looper time stays under the 30 s timeout. Two more seconds pass it, so the
        // session is locked at 31 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertTrue(session.unlocked)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(session.unlocked)

        listener.onAppForegrounded()
        // The same double read as for the starts: both services must be stopped, in either order.
        val stopped = listOfNotNull(app.nextStoppedService, app.nextStoppedService).map { it.component!!.className }.toSet()
        assertEquals(setOf(SessionClipboardTimeoutService::class.java.name, SessionInactivityTimeoutService::class.java.name), stopped)

        // Logout on close: locked at once, no inactivity timer.
        session.unlocked = true
        session.clipboardValue = null
        prefs.edit().putBoolean("prefs_on_close_logout", true).commit()
        listener.onAppBackgrounded()
        // With logout on close and no clipboard value, going to the background locks the session
        // at once and starts no service at all.
        assertNull(app.nextStartedService)
        assertFalse(session.unlocked)
    }

    @Test
    fun aSessionLockedInTheBackgroundEndsAtLoginWhenTheHomeScreenComesBack() {
        vault()
        prefs.edit().putBoolean("prefs_on_close_logout", true).commit()
        // The system creates the manifest's providers at start; Robolectric creates them on first use.
        context.contentResolver.acquireContentProviderClient("dk.velrimex.passvault.lifecycle-process")?.close()
        val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        assertTrue(session.unlocked)
        // Stopping the only activity moves the process to the background. The 2 s of looper time
        // cover any delay before the background callback locks the session.
        c.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(session.unlocked)
        // Keeps a reference to the same key array, so the check below can see that locking zeroed
        // every byte of it.
        val key = session.key
        // Bringing HomeActivity back with the session locked makes it start MainActivity instead
        // of showing entries.
        c.restart().start().resume()
        assertTrue(key.all { it == 0.toByte() })
        // MainActivity, in a new task without the list, routes the locked session to login.
        val main = shadowOf(c.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK removes the old task, including the list, from the back stack.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        (login.binding as LoginBindingImpl).passwordEdit.setText(password)
        (login.binding as LoginBindingImpl).loginButton.performClick(); idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Logging in again gives back all three entries, so locking wiped only the session key and
        // not the stored data.
        assertEquals(entries.sortedBy { it[0] }, stored(password))
    }

    @Test
    fun settingsTimeoutsBiometricSwitchAndItems() {
        vault()
        val home = home()
        val settings = openSettings(home)
        // The inactivity timeout takes any Long; the clipboard timeout at least 30 s, with a message.
        val inactivity = settings.findPreference<EditTextPreference>("prefs_inactivity_logout_timeout_s")!!
        // A change listener returns true to accept a value. "29" is accepted for inactivity, while
        // a unit suffix or an empty string is rejected.
        assertTrue(inactivity.callChangeListener("29"))
        assertFalse(inactivity.callChangeListener("30s"))
        assertFalse(inactivity.callChangeListener(""))
        val clipboard = settings.findPreference<EditTextPreference>("prefs_clear_clipboard_timeout_s")!!
        // For the clipboard, 29 is below the 30 s minimum, so it is rejected with a toast that
        // mentions 30; 30 itself is accepted.
        assertFalse(clipboard.callChangeListener("29"))
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("30"))
        assertTrue(clipboard.callChangeListener("30"))
        assertFalse(clipboard.callChangeListener(""))

        val biometric = settings.findPreference<Preference>("prefs_biometric_enabled")!!
        // The biometric item's visibility follows BiometricManager's answer, which is read again
        // when the activity resumes, hence the pause and resume after each change.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        controller.pause().resume(); idle()
        assertFalse(biometric.isVisible)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        controller.pause().resume(); idle()
        assertTrue(biometric.isVisible)

        // The import/export item and the change-password item each lead to their own destination;
        // popBackStack returns to settings between the two.
        settings.findPreference<Preference>("prefs_import_export")!!.performClick()
        idle()
        assertEquals(R.id.importExportFragment, home.navController.currentDestination!!.id)
        home.navController.popBackStack(); idle()
        (current(home) as SettingsFragment).findPreference<Preference>("prefs_change_main_password")!!.performClick()
        idle()
        assertEquals(R.id.changeMainPasswordFragment, home.navController.currentDestination!!.id)
    }

    @Test
    fun changeOfTheMasterPassword() {
        vault()
        val home = home()
        openSettings(home).findPreference<Preference>("prefs_change_main_password")!!.performClick()
        idle()
        val fragment = current(home) as ChangeMainPasswordFragment
        // The change-password screen uses the Initialize layout's binding, so its fields are
        // reached through that binding class.
        val b = DataBindingUtil.getBinding<InitializeBindingImpl>(fragment.requireView())!!
        fun submit(current: String, new: String, confirm: String) {
            // Errors are cleared before each attempt, so each assertion sees only the error from
            // that attempt.
            b.masterPasswordLayout.error = null; b.newMasterPasswordLayout.error = null
            b.masterPasswordEdit.setText(current); b.newMasterPasswordEdit.setText(new); b.confirmPasswordEdit.setText(confirm)
            b.confirmButton.performClick()
            idle()
        }
        submit("", "", "")
        assertEquals(context.getString(R.string.enter_passwords), b.newMasterPasswordLayout.error)
        // A three-character current password gives the too-short error and is not counted as a
        // login attempt: the count is only 1 after the wrong password that follows.
        submit("abc", "newpass1", "newpass1")
        assertEquals(context.getString(R.string.password_too_short), b.newMasterPasswordLayout.error)
        submit("wrongpass", "newpass1", "newpass1")
        assertEquals(context.getString(R.string.login_failure), b.masterPasswordLayout.error)
        // Only a wrong current password that is long enough counts as a failed login.
        assertEquals(1, prefs.getInt("prefs_login_attempts", 0))
        submit(password, "newpass1", "newpass2")
        assertEquals(context.getString(R.string.initialize_mismatch_text), b.newMasterPasswordLayout.error)
        submit(password, "short", "short")
        assertEquals(context.getString(R.string.password_too_short), b.newMasterPasswordLayout.error)

        // A valid change re-encrypts the entries and then restarts at MainActivity. That start may
        // come from the application or from the activity, so both queues are peeked.
        submit(password, "newpass1", "newpass1")
        waitFor("restart") {
            shadowOf(context as Application).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
                || shadowOf(home).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
        // The change locks the session and leaves every entry readable under the new password
        // only.
        assertFalse(session.unlocked)
        assertEquals(entries.sortedBy { it[0] }, stored("newpass1"))

        // A login with the new password opens the same entries.
        val auth: AuthViewModel = koin.get()
        // Logging in through the view model with the new password sets the session key to that
        // password's HMAC, which is the key the entries are now encrypted under.
        auth.password = "newpass1"
        auth.login(View(context))
        assertTrue(session.unlocked)
        assertTrue(session.key.contentEquals(crypto.hmacSha256("newpass1")))
        assertEquals(entries.sortedBy { it[0] }, stored("newpass1"))
    }

    private fun importExport(home: HomeActivity): ImportExportFragment {
        openSettings(home).findPreference<Preference>("prefs_import_export")!!.performClick()
        idle()
        return current(home) as ImportExportFragment
    }

    private fun pickFolder(home: HomeActivity) {
        // Requires that the activity has just opened an ACTION_OPEN_DOCUMENT_TREE request. It is
        // answered with FolderProvider's tree URI as if the user had picked that folder.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(FolderProvider.treeUri))
        idle()
    }

    private fun export(home: HomeActivity, fragment: ExportFragment, name: String, encrypted: Boolean): File {
        val b = fragment.binding as ExportBindingImpl
        val box: CheckBox = b.checkBox
        // The checkbox is clicked only when its state differs from the wanted one. Turning
        // encryption off asks for the master password: a wrong password keeps the dialog open, and
        // the right one closes it.
        if (box.isChecked != encrypted) {
            box.performClick()
            idle()
            if (!encrypted) {
                // An unencrypted export asks for the master password first.
                val dialog = fragment.dialog!!
                assertTrue(dialog.isShowing)
                fragment.dialogBinding.mainPassword.setText("wrong")
                fragment.dialogBinding.verifyButton.performClick(); idle()
                assertTrue(dialog.isShowing)
                fragment.dialogBinding.mainPassword.setText(password)
                fragment.dialogBinding.verifyButton.performClick(); idle()
                assertFalse(dialog.isShowing)
            }
        }
        // The view model's flag must match the checkbox before exporting.
        assertEquals(encrypted, fragment.viewModel.encryptExport)
        b.filenameEdit.setText(name)
        b.exportButton.performClick()
        idle()
        pickFolder(home)
        val file = File(FolderProvider.root, name)
        // The export counts as finished once the file under FolderProvider.root has content and
        // the view model no longer reports work in progress.
        waitFor("export of $name") { file.length() > 0 && !fragment.viewModel.exportState.inProgress }
        return file
    }

    @Test
    fun exportPlainAndEncrypted() {
        FolderProvider.install()
        vault()
        // encryptAll encrypts the plain fields; decryptAll gives them back.
        val cipher = DataCipher(crypto).apply { name = "Mail"; encryptAll(session.key) }
        assertEquals("Mail", crypto.decryptWithKey(cipher.encryptedName!!, session.key))
        assertEquals("Mail", DataCipher(crypto).apply { encryptedName = cipher.encryptedName; decryptAll(session.key) }.name)
        val home = home()
        val holder = importExport(home)
        val fragment = holder.childFragmentManager.fragments.filterIsInstance<ExportFragment>().single()

        // Cancelling the master-password check keeps the export encrypted.
        val box = (fragment.binding as ExportBindingImpl).checkBox
        // The export starts out encrypted.
        assertTrue(box.isChecked)
        // Unchecking opens the master-password dialog, and cancelling it leaves both the box and
        // the view model set to encrypt.
        box.performClick(); idle()
        fragment.dialog!!.cancel(); idle()
        assertTrue(box.isChecked && fragment.viewModel.encryptExport)

        val plain = export(home, fragment, "plain.xml", false)
        val xml = plain.readText()
        assertTrue(xml.startsWith("<?xml"))
        // Names must appear with &, < and > written as entities, and usernames inside CDATA
        // sections. & is replaced first so that the entities added for < and > are not escaped a
        // second time.
        for (e in entries) assertTrue(xml.contains(e[0].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")))
        assertTrue(xml.contains("<![CDATA[alice]]>"))

        val encrypted = export(home, fragment, "encrypted.xml", true)
        val bytes = encrypted.readBytes()
        // The encrypted export starts with a fixed four-character header and contains no plain
        // username.
        assertEquals("quan", String(bytes, 0, 4))
        assertFalse(String(bytes).contains("alice"))
    }

    @Test
    fun importListsTheFolderAndALongPressReplacesAllEntries() {
        FolderProvider.install()
        vault()
        val home = home()
        val holder = importExport(home)
        val exportFragment = holder.childFragmentManager.fragments.filterIsInstance<ExportFragment>().single()
        // One plain export and one encrypted export give the import list two valid files.
        export(home, exportFragment, "a-plain.xml", false)
        export(home, exportFragment, "b-encrypted.xml", true)

        val pager = holder.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
        // Page 1 of the view pager holds ImportFragment.
        pager.currentItem = 1
        idle()
        val fragment = holder.childFragmentManager.fragments.filterIsInstance<ImportFragment>().single()
        // A truncated file and a well-formed document with a different root element are written
        // next to the exports, giving four files in name order.
        File(FolderProvider.root, "c-broken.xml").writeText("<passvault><system name=")
        File(FolderProvider.root, "d-shopping.xml").writeText("<shopping><item>milk</item></shopping>")
        // The empty-state text shows until the folder lists files.
        val empty = (fragment.binding as ListBindingImpl).emptyText
        // The empty-state text shows before any folder has been picked.
        assertTrue(visible(empty))
        fragment.binding.addButton.performClick()
        idle()
        pickFolder(home)
        // Listing runs in the background; it is done once the adapter holds all four files.
        waitFor("listing") { fragment.adapter.itemCount == 4 }
        assertFalse(visible(empty))
        assertEquals(listOf("a-plain.xml", "b-encrypted.xml", "c-broken.xml", "d-shopping.xml"), fragment.adapter.items.map { it.displayName })
        val recycler: RecyclerView = fragment.binding.recyclerView
        fun longPress(position: Int) {
            // The recycler is measured and laid out at 1080 by 1920 so that a view holder exists
            // for the position before the long press.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            recycler.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        }

        // Before each import the table is emptied. Ending with exactly three rows that decrypt to
        // entries therefore shows the import replaced everything, for the plain file and the
        // encrypted file alike.
        for (position in 0..1) {
            runBlocking { repo.database.dataDao().deleteAll() }
            assertEquals(0, runBlocking { repo.getAll() }.size)
            longPress(position)
            waitFor("import $position") { runBlocking { repo.getAll() }.size == 3 }
            assertEquals(entries.sortedBy { it[0] }, stored(password))
            // The report of how many were imported (MultiplexListener's import case).
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertTrue(dialog.isShowing)
            // The expected message is import_successful formatted with 3, the number of imported
            // entries.
            assertEquals(context.getString(R.string.import_successful, 3),
                dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            // Dismissed so that the next round's latest dialog is its own.
            dialog.dismiss()
        }
        // Broken XML, and well-formed XML that is no export, fail with a message and leave the entries as they are.
        for (position in 2..3) {
            // Waits until no failure message from the previous round is left, so the check after
            // the long press sees a new one.
            waitFor("no failure shown") { !shows(home.window.decorView, context.getString(R.string.import_failed)) }
            longPress(position)
            waitFor("import failure $position") { shows(home.window.decorView, context.getString(R.string.import_failed)) }
            // A failed import leaves the three entries as they were.
            assertEquals(entries.sortedBy { it[0] }, stored(password))
        }
    }
}
