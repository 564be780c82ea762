/*
 * Handles the keyboard Done action on the setup screen. It hides the soft keyboard, then starts
 * master-key setup through the activity's view model.
 */
package app.auth

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import dk.velrimex.passvault.ui.auth.InitActivity

class EditorActionListener(activity: InitActivity) : TextView.OnEditorActionListener {
    
    val activity: InitActivity
    
    init {
        this.activity = activity
    }
    
    override fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            activity.viewModel.initializeMasterKey(view)
        }
        // The listener returns true for every action, so the event counts as handled even when it
        // is not Done.
        return true
    }
}
