/*
 * Base activity that blocks use of the app while the device has no secure lock screen. Each start
 * shows a dialog that cannot be cancelled, offering settings or exit.
 */
package app.auth

import androidx.appcompat.app.AlertDialog
import dk.velrimex.passvault.R
import androidx.appcompat.app.AppCompatActivity

abstract class LockActivityBase : AppCompatActivity() {

    /**
     * Created on first use, after the activity exists.
     */
    private val lockControllerInstance: DeviceSecurityChecker by lazy {
        DeviceSecurityChecker(this)
    }

    fun getLockController(): DeviceSecurityChecker = lockControllerInstance

    var lockDialog: AlertDialog? = null

    /**
     * The check repeats on every start, so the dialog reappears after returning from settings if
     * the device is still not secure.
     */
    override fun onStart() {
        super.onStart()

        if (!getLockController().isDeviceSecure()) {
            val controller = getLockController()

            val alertBuilder = AlertDialog.Builder(controller.activity)
            alertBuilder.setTitle(R.string.lock_title)
            alertBuilder.setMessage(R.string.lock_message)
            alertBuilder.setPositiveButton(R.string.lock_settings, LockSettingsListener(controller, 0))
            alertBuilder.setNegativeButton(R.string.lock_exit, ExitListener.instance)
            alertBuilder.setCancelable(false)
            lockDialog = alertBuilder.create()
            lockDialog?.show()
        }

    }

    /**
     * Dismisses the dialog on stop, so the next onStart builds a new one.
     */
    override fun onStop() {
        super.onStop()

        if (lockDialog != null) {
            lockDialog?.dismiss()
        }
    }

}
