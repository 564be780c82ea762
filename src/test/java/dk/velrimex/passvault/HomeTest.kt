package dk.velrimex.passvault

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialogs.AboutDialogFragment
import app.dialogs.ContactDialogFragment
import app.dialogs.PasswordDialog
import app.prefs.PreferenceStore
import dk.velrimex.passvault.ui.dialogs.DialogActivity
import dk.velrimex.passvault.ui.dialogs.DisplayPasswordDialogActivity
import dk.velrimex.passvault.ui.dialogs.GeneratePasswordDialogActivity
import dk.velrimex.passvault.ui.home.HomeActivity
import dk.velrimex.passvault.ui.home.rate.RateDialog
import dk.velrimex.passvault.ui.welcome.WelcomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rating.RateHelper
import java.util.concurrent.TimeUnit

/** The home screen, its drawer (with the check before settings) and dialogs, the generator and rating. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : HostTest() {

    private fun home(): HomeActivity {
        unlockedVault("secret12")
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return a
    }

    private fun select(a: HomeActivity, id: Int) {
        a.binding.navView.menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun <T : Activity> start(intent: Intent, cls: Class<T>): T {
        assertEquals(cls.name, intent.component!!.className)
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return a
    }

    private fun dialogOf(a: FragmentActivity, tag: String): DialogFragment =
        a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    @Test
    fun homeShowsToolbarAndEntries() {
        val a = home()
        settle()
        assertEquals(a.getString(R.string.number_of_passwords, 0), a.supportActionBar!!.title.toString())
        assertEquals(R.id.dataEntriesFragment, a.navController.currentDestination!!.id)
    }

    @Test
    fun generatorFromDrawerDisplaysPassword() {
        val a = home()
        val prefs = GlobalContext.get().get<PreferenceStore>()
        prefs.putInt("prefs_password_length_key", 12)
        prefs.putInt("prefs_password_charset_key", 2)
        select(a, R.id.nav_password_generator)
        val g = start(shadowOf(a).nextStartedActivity, GeneratePasswordDialogActivity::class.java)
        val d = dialogOf(g, "showPasswordDialogFragment") as PasswordDialog
        (d.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(g.isFinishing)
        val shown = start(shadowOf(g).nextStartedActivity, DisplayPasswordDialogActivity::class.java)
        val text = shown.binding.passwordText.text.toString()
        assertTrue(text.matches(Regex("[0-9]{12}")))
    }

    @Test
    fun aboutShowsNameAndShare() {
        val a = home()
        select(a, R.id.nav_about)
        val d = start(shadowOf(a).nextStartedActivity, DialogActivity::class.java)
        val f = dialogOf(d, "showAboutDialogFragment") as AboutDialogFragment
        val texts = Screen.texts(f.dialog!!.window!!.decorView)
        assertTrue(texts.any { it.contains("PassVault 1.0") })
        f.dialog!!.window!!.decorView.findViewById<android.view.View>(R.id.shareImage)!!.performClick()
        val chooser = shadowOf(d).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("PassVault: http://"))
    }

    @Test
    fun contactComposesMail() {
        val a = home()
        select(a, R.id.nav_contact)
        val d = start(shadowOf(a).nextStartedActivity, DialogActivity::class.java)
        val f = dialogOf(d, "showContactDialogFragment") as ContactDialogFragment
        (f.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(d).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
    }

    @Test
    fun linksAndHelp() {
        val a = home()
        select(a, R.id.nav_policy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).nextStartedActivity.action)
        select(a, R.id.nav_license)
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).nextStartedActivity.action)
        select(a, R.id.nav_help)
        assertEquals(WelcomeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun rateShowsStarsAndRateNowOpensTheStorePage() {
        val a = home()
        assertNull(a.supportFragmentManager.findFragmentByTag("RateDialog"))
        select(a, R.id.nav_rate)
        val r = a.supportFragmentManager.findFragmentByTag("RateDialog") as RateDialog
        r.binding!!.iconFour.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(4, r.binding!!.iconIndex)
        r.binding!!.actionButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(a.supportFragmentManager.findFragmentByTag("RateDialog"))
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=dk.velrimex.passvault", store.dataString)
    }

    @Test
    fun rateAsksByItselfOnceTheDelayHasPassedThenWaitsAgain() {
        val now = System.currentTimeMillis()
        RateHelper.setFirstLaunchTime(context, now - TimeUnit.DAYS.toMillis(6))
        RateHelper.setRateDelay(context, TimeUnit.DAYS.toMillis(5))
        assertNotNull(home().supportFragmentManager.findFragmentByTag("RateDialog"))
        assertTrue(RateHelper.getFirstLaunchTime(context) >= now)
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertNull(again.supportFragmentManager.findFragmentByTag("RateDialog"))
    }

    @Test
    fun settingsOpenOnlyAfterTheMasterPassword() {
        val a = home()
        select(a, R.id.nav_settings)
        assertTrue(a.verifyMasterPasswordDialog!!.isShowing)
        a.dialogBinding.mainPassword.setText("wrong")
        a.dialogBinding.verifyButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(a.dialogBinding.mainPasswordLayout.error)
        a.dialogBinding.mainPassword.setText("secret12")
        a.dialogBinding.verifyButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(a.verifyMasterPasswordDialog!!.isShowing)
        assertEquals(R.id.settingsFragment, a.navController.currentDestination!!.id)
        // from settings the item opens no second check
        select(a, R.id.nav_settings)
        assertFalse(a.verifyMasterPasswordDialog!!.isShowing)
    }

    @Test
    fun addFormReceivesGeneratedPassword() {
        val a = home()
        a.navController.navigate(R.id.action_addEditEntry)
        ShadowLooper.idleMainLooper()
        val host = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val add = host.childFragmentManager.primaryNavigationFragment as dk.velrimex.passvault.ui.home.data.DataAddFragment
        val field = a.findViewById<android.widget.EditText>(R.id.password)!!
        // A cancelled generator keeps the typed password.
        field.setText("typed1")
        add.onPositiveClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals("typed1", field.text.toString())
        add.onPositiveClick()
        val forResult = shadowOf(a).nextStartedActivityForResult
        val g = start(forResult.intent, GeneratePasswordDialogActivity::class.java)
        val d = dialogOf(g, "showPasswordDialogFragment") as PasswordDialog
        (d.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(a).receiveResult(forResult.intent, shadowOf(g).resultCode, shadowOf(g).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(GlobalContext.get().get<PreferenceStore>().getInt("prefs_password_length_key", 10), field.text.length)
    }

    @Test
    fun generatorCancelCloses() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), GeneratePasswordDialogActivity::class.java)
        val g = start(intent, GeneratePasswordDialogActivity::class.java)
        val d = dialogOf(g, "showPasswordDialogFragment") as PasswordDialog
        (d.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(g.isFinishing)
    }
}
