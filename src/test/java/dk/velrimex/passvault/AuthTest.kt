package dk.velrimex.passvault

import android.content.DialogInterface
import android.util.TypedValue
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import app.auth.BiometricAuthCallback
import app.binding.InitBindingImpl
import app.binding.LoginBindingImpl
import app.data.SystemDataRepository
import app.dialogs.MessageDialogFragment
import dk.velrimex.passvault.ui.auth.InitActivity
import dk.velrimex.passvault.ui.auth.LockedActivity
import dk.velrimex.passvault.ui.auth.LoginActivity
import dk.velrimex.passvault.ui.auth.MainActivity
import dk.velrimex.passvault.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Routing, the master password, login with lockout, the locked screen, log out. */
@RunWith(RobolectricTestRunner::class)
class AuthTest : HostTest() {

    private fun attribute(name: String): String? {
        val dao = GlobalContext.get().get<SystemDataRepository>().database.systemDataDao()
        var value: String? = null
        repeat(100) { if (value == null) { settle(1); value = runBlocking { dao.getAttribute(name) } } }
        return value
    }

    @Test
    fun freshVaultRoutesToInitWhereThePasswordIsSetThenToLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(InitActivity::class.java.name, nextStarted(main).component!!.className)
        assertEquals("1.0", attribute("version"))

        val init = Robolectric.buildActivity(InitActivity::class.java).setup().get()
        val b = init.binding as InitBindingImpl
        fun submit(pw: String, confirm: String): String {
            b.passwordEdit.setText(pw); b.confirmPasswordEdit.setText(confirm)
            b.initButton.performClick(); settle(2)
            return b.masterPasswordLayout.error.toString()
        }
        assertEquals(init.getString(R.string.enter_passwords), submit("", ""))
        assertEquals(init.getString(R.string.password_too_short), submit("abcde", "abcde"))
        assertEquals(init.getString(R.string.initialize_mismatch_text), submit("secret1", "secret2"))
        submit("secret1", "secret1")
        assertNotNull(attribute("key"))
        assertNotNull(prefs.getString("prefs_main_password", null))
        assertEquals(MainActivity::class.java.name, nextStarted(init).component!!.className)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(again).component!!.className)
    }

    @Test
    fun wrongPasswordsCountAndTheFifthLocksOutThenTheRightOneOpensHome() {
        unlockedVault("secret1")
        session.unlocked = false
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.binding as LoginBindingImpl
        b.loginButton.performClick(); settle(2)
        assertEquals(login.getString(R.string.login_hint), b.passwordInputLayout.error.toString())
        for (i in 1..4) {
            b.passwordEdit.setText("wrong"); b.loginButton.performClick(); settle(2)
            assertEquals(login.getString(R.string.login_failure), b.passwordInputLayout.error.toString())
            assertEquals(i, prefs.getInt("prefs_login_attempts", 0))
        }
        b.passwordEdit.setText("wrong"); b.loginButton.performClick(); settle(2)
        val until = prefs.getLong("prefs_login_locked_until", 0)
        assertTrue(until > System.currentTimeMillis() + 25_000 && until <= System.currentTimeMillis() + 30_000)
        assertEquals(60_000L, prefs.getLong("prefs_login_lock_time", 0))
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LockedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        prefs.edit().putLong("prefs_login_locked_until", 0).commit()
        // Back on the login screen leaves the app: MainActivity, resumed under it, finishes too.
        val back = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        back.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        back.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(back.isFinishing)
        assertTrue(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
        val login2 = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b2 = login2.binding as LoginBindingImpl
        b2.passwordEdit.setText("secret1"); b2.loginButton.performClick(); settle(2)
        assertTrue(session.unlocked)
        assertEquals(0, prefs.getInt("prefs_login_attempts", -1))
        assertEquals(HomeActivity::class.java.name, shadowOf(login2).nextStartedActivity.component!!.className)
    }

    @Test
    fun biometricSuccessUnlocksWithTheStoredPassword() {
        unlockedVault("secret1")
        session.unlocked = false
        prefs.edit().putBoolean("prefs_biometric_enabled", true).commit()
        // Without the device lock the login screen stays, with its password field.
        val keyguard = context.getSystemService(android.app.KeyguardManager::class.java)
        shadowOf(keyguard).setIsDeviceSecure(false)
        assertFalse(Robolectric.buildActivity(LoginActivity::class.java).setup().get().isFinishing)
        shadowOf(keyguard).setIsDeviceSecure(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        BiometricAuthCallback(login).onAuthenticationSucceeded(result)
        assertTrue(session.unlocked)
        assertTrue(session.key.contentEquals(crypto.hmacSha256("secret1")))
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockedScreenCountsDownThenReturnsToLogin() {
        prefs.edit().putLong("prefs_login_locked_until", System.currentTimeMillis() + 3_000).commit()
        val locked = Robolectric.buildActivity(LockedActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val shown = locked.binding.messageText.text.toString()
        assertTrue(shown, shown.matches(Regex("00:00:0[0-3]")))
        Thread.sleep(3_000)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(0L, prefs.getLong("prefs_login_locked_until", -1))
        assertEquals(MainActivity::class.java.name, shadowOf(locked).nextStartedActivity.component!!.className)
    }

    @Test
    fun logOutAsksThenLocksTheSession() {
        unlockedVault()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(2)
        home.binding.navView.menu.performIdentifierAction(R.id.nav_logout, 0)
        settle(2)
        val confirm = home.supportFragmentManager.findFragmentByTag("showConfirmLogoutDialogFragment") as MessageDialogFragment
        val ok = (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // The button's text shows on the dialog's background.
        val background = TypedValue().also { ok.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
        assertNotEquals(background.data, ok.currentTextColor)
        ok.performClick()
        settle(2)
        assertFalse(session.unlocked)
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
