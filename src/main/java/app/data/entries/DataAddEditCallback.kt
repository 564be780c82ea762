/*
 * Lets the add and edit view model report validation messages and a finished save to its screen.
 */
package app.data.entries

interface DataAddEditCallback {
    fun showMessage(messageId: Int, code: Int)
    fun onSaved()
}
