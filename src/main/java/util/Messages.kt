package util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import dk.velrimex.passvault.App

/*
 * The app's message helpers: snackbars on a view and toasts. The duration is the Snackbar or
 * Toast constant (Snackbar.LENGTH_LONG is 0; Toast.LENGTH_SHORT is 0, Toast.LENGTH_LONG is 1).
 */

fun showSnackbar(view: View, text: CharSequence, duration: Int = Snackbar.LENGTH_LONG) {
    Snackbar.make(view, text, duration).show()
}

@JvmName("showSnackbarOnView")
fun View.showSnackbar(text: CharSequence, duration: Int = Snackbar.LENGTH_LONG) {
    showSnackbar(this, text, duration)
}

fun showSnackbarRes(view: View, textRes: Int, duration: Int) {
    showSnackbar(view, view.context.getString(textRes), duration)
}

/**
 * A snackbar with one action button; [action] runs when the button is tapped.
 */
fun showActionSnackbar(view: View, text: CharSequence, duration: Int, actionText: CharSequence, action: () -> Unit) {
    Snackbar.make(view, text, duration).setAction(actionText) { action() }.show()
}

fun Context.showToast(text: CharSequence, duration: Int) {
    Toast.makeText(this, text, duration).show()
}

fun Fragment.showToast(text: CharSequence, duration: Int) {
    requireContext().showToast(text, duration)
}

/**
 * A toast from places that hold no context.
 */
object Messages {
    fun show(text: CharSequence, duration: Int) {
        App.appContext().showToast(text, duration)
    }
}

/**
 * A snackbar of the default length on the given view.
 */
object SnackbarHelper {
    fun show(view: View, text: CharSequence) {
        showSnackbar(view, text)
    }
}
