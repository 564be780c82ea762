package app.dialogs

import android.os.Bundle

// A callback interface used in MessageDialogFragment to return positive, negative and
// neutral button clicks to various clients
interface DialogCallback {

    fun onPositiveClick()

    fun onNegativeClick()

    /**
     * Receives the neutral-button result with the dialog id and its extra bundle.
     */
    fun onDialogResult(whichDialog: Int, extraBundle: Bundle?)

    fun onDialogCancel()
}
