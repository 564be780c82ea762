/*
 * Shows or hides the entries screen's floating action button according to scroll direction.
 */
package app.data.entries

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.velrimex.passvault.ui.home.data.DataEntriesFragment

class DataEntriesScrollListener(private val fragment: DataEntriesFragment) : RecyclerView.OnScrollListener() {
    // Hide the fab when scrolling down
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && fragment.binding!!.fab.visibility == View.VISIBLE) {
            fragment.binding!!.fab.hide()
        } else if (dy < 0 && fragment.binding!!.fab.visibility != View.VISIBLE) {
            fragment.binding!!.fab.show()
        }
    }
}
