/*
 * Holds the form fields of the add and edit screen and checks that a name and a password were
 * entered. It then encrypts every field with the session key and hands the resulting Data to the
 * repository on a coroutine. Results go back through listener: a message id with a numeric code
 * when validation fails, or onSaved otherwise.
 */
package app.data.entries

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialogs.DialogCallback
import app.data.DataRepository
import app.security.CryptoManager
import app.session.Session
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import kotlinx.coroutines.launch

class DataAddEditViewModel(
    private val session: Session,
    private val repository: DataRepository,
    private val encryptionService: CryptoManager
) : ViewModel() {

    @JvmField var name: String? = null
    @JvmField var username: String? = null
    @JvmField var password: String? = null
    @JvmField var notes: String? = null
    @JvmField var url: String? = null
    var listener: DataAddEditCallback? = null
    @JvmField var generateCallback: DialogCallback? = null
    /**
     * Read only when saving as an update, so it must hold the id of the entry being edited before
     * onUpdateClick runs.
     */
    var dataId: Long = 0

    // Encrypts the entered fields and stores them; an update keeps the existing id
    private fun update(update: Boolean) {
        val key = session.key

        // Name and password stay null when unset. Username, notes and url are encrypted as empty
        // strings instead, so those three are never null in the built Data.
        val encryptedName = name?.let { encryptionService.encryptWithKey(it, key) }
        val encryptedUsername = encryptionService.encryptWithKey(username ?: "", key)
        val encryptedPassword = password?.let { encryptionService.encryptWithKey(it, key) }
        val encryptedNotes = encryptionService.encryptWithKey(notes ?: "", key)
        val encryptedUrl = encryptionService.encryptWithKey(url ?: "", key)

        val data = Data(
            name = encryptedName,
            username = encryptedUsername,
            password = encryptedPassword,
            notes = encryptedNotes,
            url = encryptedUrl
        )
        if (update)
            data.id = dataId
        // The write runs asynchronously, so the callers' onSaved runs as soon as launch returns,
        // possibly before the repository has finished storing.
        viewModelScope.launch {
            repository.update(data)
        }
    }

    fun onSaveClick(view: View) {
        // Name is checked before password, so when both are empty only code 4 is reported.
        if (name.isNullOrEmpty()) {
            listener?.showMessage(R.string.enter_system_name_message, 4);
        } else if (password.isNullOrEmpty()) {
            listener?.showMessage(R.string.enter_password_message, 5);
        } else {
            update( false)
            listener?.onSaved();
        }
    }

    /**
     * Runs the same checks as onSaveClick and differs only in keeping dataId on the saved entry.
     */
    fun onUpdateClick(view: View) {
        if (name.isNullOrEmpty()) {
            listener?.showMessage(R.string.enter_system_name_message, 4);
        } else if (password.isNullOrEmpty()) {
            listener?.showMessage(R.string.enter_password_message, 5);
        } else {
            update( true)
            listener?.onSaved();
        }
    }
}
