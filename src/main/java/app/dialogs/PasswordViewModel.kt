/*
 * Holds the preference store and the string LiveData that the password dialog seeds and observes.
 */
package app.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore

class PasswordViewModel(@JvmField val prefs: PreferenceStore) : ViewModel() {
    @JvmField val passwords = MutableLiveData<String>()
}
