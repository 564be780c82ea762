package dk.velrimex.passvault.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputLayout

/**
 * Custom TextInputLayout that clears the error message on the next touch.
 */
class ErrorClearTextInputLayout(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs) {
    /**
     * The error is cleared before dispatch, so a touch anywhere in the layout, child fields
     * included, removes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        error = null
        return super.dispatchTouchEvent(ev)
    }
}
