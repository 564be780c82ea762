/*
 * Starts an activity by class with a plain explicit intent and no extras.
 */
package navigation

import android.app.Activity
import android.content.Intent

/**
 * Opens an activity from any thread; the start itself runs on the activity's UI thread.
 */
object ActivityStarter {

    fun start(activity: Activity, activityClass: Class<out Activity>) {
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, activityClass))
        }
    }
}
