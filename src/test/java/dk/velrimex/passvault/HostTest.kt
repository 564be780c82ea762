/*
 * Gives every Robolectric test here its common setup. Before each test it registers the
 * AndroidKeyStore provider once per JVM, empties that provider's key map and marks the device
 * secure. After each test it stops Koin, so the next test's application start builds a fresh
 * graph. The session, crypto and prefs accessors look things up from the live Koin context on each
 * use, so they always reach the current test's objects. settle and nextStarted alternate between
 * advancing the main looper and sleeping in real time, because background coroutines run on
 * threads that the looper cannot drive.
 */
package dk.velrimex.passvault

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.security.CryptoManager
import app.security.KeyStoreHolder
import app.session.Session
import keystore.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.security.Security
import java.time.Duration

/**
 * The host's part for every test: the keystore stand-in and a secure device. Each test starts
 * the App, and with it Koin, again.
 */
abstract class HostTest {
    /**
     * These are getters rather than stored values, because each test gets a new application and
     * Koin graph and a cached reference would leak into later tests.
     */
    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)
    protected val session: Session get() = GlobalContext.get().get()
    protected val crypto: CryptoManager get() = GlobalContext.get().get()

    @Before
    fun host() {
        // Security providers are JVM-wide and outlive a single test, so the provider is added only
        // when absent, and its static key map is cleared so keys from earlier tests don't remain.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        AndroidKeyStoreProvider.keys.clear()
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Makes KeyguardManager report the device as secure for whatever the app checks during the
        // test.
        shadowOf(keyguard).setIsDeviceSecure(true)
    }

    @After
    fun stop() {
        // Without this, the next test's application start would find Koin already started.
        stopKoin()
    }

    /** Lets the background threads and the main looper finish their work. */
    protected fun settle(rounds: Int = 20) {
        repeat(rounds) {
            // Each round moves the looper clock 50 ms and then sleeps 20 ms of real time, so the
            // default 20 rounds give 1 s of looper time and about 0.4 s of real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Waits for the next activity that [activity] or the app starts, also from a background coroutine. */
    protected fun nextStarted(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity)?.let { return it }
            Thread.sleep(20)
        }
        // Reached after 200 rounds, which is about 10 s of looper time.
        throw AssertionError("no activity started")
    }

    /** A vault whose master password is [password], unlocked as a login unlocks it. */
    protected fun unlockedVault(password: String = "secret1") {
        KeyStoreHolder.createMasterKey(crypto.keyStoreHolder)
        crypto.savePassword(password)
        // The session key is the HMAC of the password, the same derivation SettingsTest.stored
        // uses to decrypt rows.
        session.key = crypto.hmacSha256(password)
        session.unlocked = true
    }

    protected fun visible(v: View) = v.visibility == View.VISIBLE
}
