/*
 * Deletes a data entry by id on the ViewModel's coroutine scope.
 */
package app.data.entries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.DataRepository
import app.dialogs.DialogCallback
import kotlinx.coroutines.launch

class DataEntryViewModel(private val repository: DataRepository) : ViewModel() {

    @JvmField var copyCallback: DialogCallback? = null

    fun onConfirmDeleteClick(dataId: Long) {
        viewModelScope.launch {
            // Deletes through the DAO directly rather than through a repository method. The
            // coroutine is cancelled if the ViewModel is cleared first.
            repository.database.dataDao().deleteById(dataId);
        }
    }
}
