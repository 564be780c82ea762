/*
 * Wraps a DocumentFile so that its name, date, size, type and directory flag are each queried
 * once, on first read. A directory's type reads as null.
 */
package app.importexport

import androidx.documentfile.provider.DocumentFile

data class CachingDocumentFile(val documentFile: DocumentFile) {

    val displayName: String? by lazy {
        documentFile.name
    }

    val lastModified: Long? by lazy {
        documentFile.lastModified()
    }

    val size: Long? by lazy {
        documentFile.length()
    }

    val mimeType: String? by lazy {
        val type = documentFile.type
        if ("vnd.android.document/directory" == type) null else type
    }

    val isDirectory: Boolean by lazy {
        documentFile.isDirectory
    }
}
