package app.importexport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImportViewModel.loadDirectory(files: List<CachingDocumentFile>) {
    messenger?.showLoading()

    // The sort runs in the Dispatchers.Default context, and null display names sort first.
    val sortedDocuments = withContext(Dispatchers.Default) {
        files.sortedWith(compareBy { it.displayName })
    }
    entries.postValue(sortedDocuments)
}
