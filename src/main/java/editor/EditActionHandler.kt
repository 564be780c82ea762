/*
 * Editor-action listener whose behaviour is chosen by type; owner is cast to the class that type
 * names.
 */
package editor

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import dk.velrimex.passvault.ui.home.data.DataEditFragment

// type selects the owner: 1 = DataEditFragment
class EditActionHandler(private val owner: Any, private val type: Int) :
    TextView.OnEditorActionListener {

    // The done action of the edit form hides the keyboard and stores the change.
    override fun onEditorAction(textView: TextView, id: Int, event: KeyEvent?): Boolean {
        when (type) {
            1 -> {
                // Throws ClassCastException if owner is not a DataEditFragment.
                val frag = owner as DataEditFragment
                if (id == EditorInfo.IME_ACTION_DONE) {
                    val imm =
                        frag.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                    frag.viewModel.onUpdateClick(textView)
                    return true
                }
            }
        }
        // Unhandled actions and types fall through to the default editor behaviour.
        return false
    }
}
