/*
 * Hides the import button while the list scrolls down and shows it again on upward scrolling,
 * using the vertical delta from each scroll callback.
 */
package app.importexport

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.velrimex.passvault.ui.home.settings.importexport.ImportFragment

/**
 * Listener for list scrolling, which is used to show/hide the import button.
 */
internal class ImportScrollListener(private val fragment: ImportFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The visibility checks avoid repeated hide or show calls; a dy of zero changes nothing.
        if (dy > 0 && fragment.binding.addButton.visibility == View.VISIBLE) {
            fragment.binding.addButton.hide()
        } else if (dy < 0 && fragment.binding.addButton.visibility != View.VISIBLE) {
            fragment.binding.addButton.show()
        }
    }
}
