/*
 * Screen callbacks. showError takes a string resource id, as exportData passes.
 */
package app.importexport

interface ImportExportView {
    fun showError(message: Int)
    fun showLoading()
    fun onExportFinished()
}
