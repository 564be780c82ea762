/*
 * A single shared dialog click handler: whichever button is pressed, it closes the dialog and then
 * kills the app's own process.
 */
package app.auth

import android.content.DialogInterface
import android.os.Process

/**
 * Exit button of the device-lock dialog: the app cannot run without a device lock, so it ends.
 */
class ExitListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        Process.killProcess(Process.myPid())
    }

    companion object {
        @JvmField
        val instance = ExitListener()
    }
}
