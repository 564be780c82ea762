package app.importexport

import s0.a_2
import s0.b_2
import s0.c_2

/**
 * Each property is computed on first access and then cached, so later reads return the first
 * value.
 */
data class CachingDocumentFile(val documentFile: a_2) {
    private val file get() = documentFile as c_2

    val displayName: String? by lazy {
        b_2.c(file.a, file.b, "_display_name")
    }

    val lastModified: Long? by lazy {
        b_2.b(file.a, file.b, "last_modified")
    }

    val size: Long? by lazy {
        b_2.b(file.a, file.b, "_size")
    }

    val mimeType: String? by lazy {
        val type = b_2.c(file.a, file.b, "mime_type")
        // Directories report a null MIME type; isDirectory tests the same marker.
        if ("vnd.android.document/directory" == type) null else type
    }

    val isDirectory: Boolean by lazy {
        "vnd.android.document/directory" == b_2.c(file.a, file.b, "mime_type")
    }
}
