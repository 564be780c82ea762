package app.dialogs

import androidx.lifecycle.ViewModel
import app.prefs.PreferenceStore
import app.session.Session

// Holds the current session and preferences so they can be queried
class SessionPrefsViewModel(
    val session: Session,
    val prefs: PreferenceStore
) : ViewModel() {

}
