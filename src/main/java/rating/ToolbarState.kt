package rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of RateDialog: the chosen rating (observed by FragmentCallback's rate case, which
 * shows it on the binding) and the rate and close events the dialog observes.
 */
class ToolbarState : ViewModel() {
    val rating = MutableLiveData<Int>()
    val rateEvent = MutableLiveData<Unit>()
    val closeEvent = MutableLiveData<Unit>()

    fun setRating(value: Int) {
        rating.value = value
    }

    fun rate() {
        rateEvent.value = Unit
    }
}
