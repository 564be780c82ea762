package app.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore

/**
 * ViewModel for the welcome screen's [LicenseSlideFragment].
 */
class LicenseViewModel(
        val prefs: PreferenceStore
) : ViewModel() {

    /**
     * Starts false and is exposed read-only as `accepted`, so only this ViewModel can change it.
     */
    private val acceptedState = MutableLiveData(false)
    val accepted: LiveData<Boolean> = acceptedState

    /**
     * Takes the state of the licence switch.
     */
    fun setAccepted(value: Boolean) {
        acceptedState.value = value
    }

}
