/*
 * Gets a row's file from DocumentAdapter on a tap or long press.
 */
package app.importexport

interface FileSelectionListener {
    fun onFileClick(file: CachingDocumentFile)
    fun onFileLongClick(file: CachingDocumentFile)
}
