package app.auth

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import dk.velrimex.passvault.ui.auth.InitActivity

class EditorActionListener(activity: InitActivity) : TextView.OnEditorActionListener {
    
    val activity: InitActivity
    
    init {
        this.activity = activity
    }
    
    override fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == 6) {
            val inputManager = activity.getSystemService("input_method") as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            activity.viewModel.initializeMasterKey(view)
        }
        return true
    }
}
