/*
 * Forwards each change of the accept switch to the licence binding's presenter. With no presenter
 * set, the change is dropped; a listener that is not a LicenseBinding throws ClassCastException.
 */
package callback

import android.widget.CompoundButton
import app.binding.LicenseBinding

/**
 * Checked-change listener of the licence screen's accept switch: carries the switch state into the
 * binding's presenter (the LicenseViewModel).
 */
class LicenseAcceptListener(private val listener: ToggleListener) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (listener as LicenseBinding).presenter?.setAccepted(isChecked)
    }

    /**
     * The binding whose switch this listener serves; it must be a [LicenseBinding].
     */
    interface ToggleListener
}
