/*
 * Loads all stored Data entries from the repository and publishes them to observers through
 * entries.
 */
package app.data.entries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataRepository
import app.prefs.PreferenceStore
import app.session.Session
import dk.velrimex.passvault.data.db.entities.Data

class DataEntriesViewModel(
    val session: Session,
    private val repository: DataRepository,
    val prefs: PreferenceStore
) : ViewModel() {

    val entries = MutableLiveData<List<Data>>()

    suspend fun getDataEntries() {
        // Setting value this way must happen on the main thread, so this suspend function has to
        // be called from a main-thread coroutine.
        entries.value = repository.getAll()
    }
}
