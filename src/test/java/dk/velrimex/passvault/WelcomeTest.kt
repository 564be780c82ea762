/*
 * Walks the welcome flow from a clean install. The first launch records its time and a rating
 * delay. Next does nothing until the licence switch is accepted, and then five steps reach the
 * last page, where finish starts MainActivity and records that the welcome was shown. A second
 * launch then finishes at once and goes straight to MainActivity. The other test sets both flags
 * and starts WelcomeActivity with the from-main extra, so it stays open and skip still leads to
 * MainActivity.
 */
package dk.velrimex.passvault

import android.widget.CompoundButton
import dk.velrimex.passvault.ui.auth.MainActivity
import dk.velrimex.passvault.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welcome pages, the licence switch, and skipping the welcome on later launches. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest : HostTest() {

    @Test
    fun licenceMustBeAcceptedThenNextWalksToMainAndLaterLaunchesSkip() {
        val welcome = Screen.launch().get() as WelcomeActivity
        settle(2)
        // The first launch stores its time and the 5-day delay before the rating request.
        assertTrue(prefs.getLong("prefs_first_launch_time", 0) > 0)
        assertEquals(java.util.concurrent.TimeUnit.DAYS.toMillis(5), prefs.getLong("prefs_rate_delay", 0))
        val b = welcome.binding!!
        // Before the licence is accepted no navigation button is visible, and a click on next
        // leaves the pager on page 0.
        assertFalse(visible(b.introBtnNext) || visible(b.introBtnSkip) || visible(b.introBtnFinish))
        b.introBtnNext.performClick()
        assertEquals(0, b.pager.currentItem)

        welcome.findViewById<CompoundButton>(R.id.license_accept_switch)!!.performClick()
        settle(2)
        assertTrue(prefs.getBoolean("prefs_accept_license_terms", false))
        assertTrue(visible(b.introBtnNext) && visible(b.introBtnSkip))
        // Pages 1 to 5 follow the licence page, and finish replaces next only on the last one.
        for (page in 1..5) {
            b.introBtnNext.performClick(); settle(2)
            assertEquals(page, b.pager.currentItem)
        }
        assertTrue(visible(b.introBtnFinish) && !visible(b.introBtnNext))
        b.introBtnFinish.performClick(); settle(2)
        assertTrue(welcome.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("prefs_welcome_activity_shown", false))

        val second = Screen.launch().get()
        assertTrue(second.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipOpensMainAndTheHelpItemShowsTheWelcomeAgain() {
        prefs.edit().putBoolean("prefs_accept_license_terms", true).putBoolean("prefs_welcome_activity_shown", true).commit()
        val intent = android.content.Intent(context, WelcomeActivity::class.java)
            .putExtra("EXTRA_WELCOME_ACTIVITY_STARTED_FROM_MAIN", true)
        val welcome = org.robolectric.Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        settle(2)
        // The from-main extra keeps the activity open even though both flags are already set.
        assertFalse(welcome.isFinishing)
        welcome.binding!!.introBtnSkip.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }
}
