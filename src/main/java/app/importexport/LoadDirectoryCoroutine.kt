package app.importexport

import kotlinx.coroutines.withContext
import x6.d0_2

suspend fun ImportExportViewModel.loadDirectory(files: List<CachingDocumentFile>) {
    messenger?.showLoading()

    // The sort runs in the d0_2.b context, and null display names sort first.
    val sortedDocuments = withContext(d0_2.b) {
        files.sortedWith(compareBy { it.displayName })
    }
    entries.j(sortedDocuments)
}
