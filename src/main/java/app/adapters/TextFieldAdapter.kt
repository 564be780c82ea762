/*
 * Static wrappers over the data-binding library's TextView text adapters. @JvmStatic lets
 * generated binding code call them as plain static methods.
 */
package app.adapters

import android.widget.TextView
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Text binding of the entry forms, detail views and password fields: sets a field's text, reads
 * it back, and reports each edit to the binding's inverse listener.
 */
object TextFieldAdapter {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    @JvmStatic
    fun getText(view: TextView): String = TextViewBindingAdapter.getTextString(view)

    /**
     * Null before, on and after text-change callbacks, so only the inverse listener hears each
     * edit.
     */
    @JvmStatic
    fun setWatcher(view: TextView, listener: InverseBindingListener?) =
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener)
}
