/*
 * Turns the keyboard's Done action into the owner's submit step: the soft keyboard is hidden, then
 * login or save runs on the owner's view model. The type number decides which cast is applied to
 * owner, so it must match the object passed in, or the cast throws ClassCastException.
 */
package app.auth

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import dk.velrimex.passvault.ui.auth.LoginActivity
import dk.velrimex.passvault.ui.home.data.DataAddFragment
import dk.velrimex.passvault.ui.home.settings.importexport.ExportFragment

// type selects the owner: 0 = LoginActivity, 1 = DataAddFragment, otherwise ExportFragment
class EditorActionHandler(private val owner: Any, private val type: Int) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, id: Int, event: KeyEvent?): Boolean {

        when (type) {
            0 -> {
                val act = owner as LoginActivity
                if (id == EditorInfo.IME_ACTION_DONE) {
                    val imm =
                        act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden before login starts, using the edited field's window
                    // token.
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                    act.viewModel.login(textView)
                    return true
                }
            }

            1 -> {
                val frag = owner as DataAddFragment
                if (id == EditorInfo.IME_ACTION_DONE) {
                    val imm =
                    frag.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                    frag.viewModel.onSaveClick(textView)
                    return true
                }
            }

            else -> {
                val frag = owner as ExportFragment
                if (id == EditorInfo.IME_ACTION_DONE) {
                    val imm =
                    frag.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                    // Unlike the other branches, the password is read from the dialog's
                    // mainPassword field, not from textView, and is passed as a String.
                    frag.viewModel.login(frag.dialogBinding.mainPassword.text.toString())
                    return true
                }
            }
        }
        // Actions other than Done end here and are still reported as handled (true).
        return true
    }

}
