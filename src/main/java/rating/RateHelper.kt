/*
 * Timing of the rating prompt, kept as two longs in the default shared preferences.
 * askToRateWhenDue checks whether the delay has passed since the stored first-launch time. When it
 * has, it resets that time to now and shows RateDialog, so the next prompt waits a full delay
 * again. A stored time of 0 turns the check off.
 */
package rating

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import dk.velrimex.passvault.ui.home.rate.RateDialog

/**
 * The rating helpers: the first-launch time and rating delay (stored in the default shared
 * preferences) and the rate dialog, also asked for once the delay has passed.
 */
object RateHelper {

    /**
     * Keys shared by the getters, the setters and askToRateWhenDue; renaming them would orphan
     * stored values.
     */
    private const val KEY_FIRST_LAUNCH_TIME = "prefs_first_launch_time"
    private const val KEY_RATE_DELAY = "prefs_rate_delay"

    /** The stored first-launch time in ms, 0 when none is stored yet. */
    fun getFirstLaunchTime(context: Context): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_FIRST_LAUNCH_TIME, 0L)

    /** Stores the first-launch time in ms. */
    fun setFirstLaunchTime(context: Context, time: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(KEY_FIRST_LAUNCH_TIME, time).apply()
    }

    /** Stores the delay in ms after the first launch before asking for a rating. */
    fun setRateDelay(context: Context, delay: Long) {
        // apply writes asynchronously, so a read right after may still be served from memory
        // rather than disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(KEY_RATE_DELAY, delay).apply()
    }

    /** Shows the rate dialog; rate now opens the app's store page. */
    fun showRateDialog(activity: FragmentActivity) {
        val dialog = RateDialog()
        // Runs when the user picks rate; it opens this package's store page through ACTION_VIEW.
        dialog.onRate = {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
        dialog.show(activity.supportFragmentManager, "RateDialog")
    }

    /**
     * Shows the rate dialog once the stored delay after the stored first-launch time has passed,
     * and restarts the delay from now, so that it does not ask on every start.
     */
    fun askToRateWhenDue(activity: FragmentActivity) {
        val first = getFirstLaunchTime(activity)
        // With no stored delay the value is 0, so the prompt is due on the first check after a
        // first-launch time exists.
        val delay = PreferenceManager.getDefaultSharedPreferences(activity).getLong(KEY_RATE_DELAY, 0L)
        val now = System.currentTimeMillis()
        // Example: first = 1000 and delay = 500. At now = 1400 the gap is 400 and nothing happens;
        // at now = 1600 the gap is 600, so the dialog shows and first becomes 1600.
        if (first != 0L && now - first >= delay) {
            setFirstLaunchTime(activity, now)
            showRateDialog(activity)
        }
    }
}
