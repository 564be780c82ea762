package app.dialogs

import android.app.Activity
import android.os.Bundle

/** Supplies an activity's extras Bundle, failing when the intent or its extras are missing. */
class ActivityExtrasSupplier(private val activity: Activity) : () -> Bundle {

    /**
     * Each call reads the activity's current intent, and an absent intent or extras throws.
     */
    override fun invoke(): Bundle = activity.intent?.let {
        it.extras ?: throw IllegalStateException("Activity $activity has null extras in $it")
    } ?: throw IllegalStateException("Activity $activity has a null Intent")
}
