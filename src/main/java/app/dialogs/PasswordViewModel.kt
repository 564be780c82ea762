package app.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.preferences.PreferenceStore

/**
 * Holds the preference store and the passwords LiveData that the dialog observes.
 */
class PasswordViewModel(val prefs: PreferenceStore) : ViewModel() {
    val passwords = MutableLiveData<String>()
}
