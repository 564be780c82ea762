// A stand-in for Anko's Context.startActivity (org.jetbrains.anko, not served from Maven): starts
// the activity T with the given Boolean extras (the only kind the code passes).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Only Boolean is taken; Anko also accepts other types and null.
        when (value) {
            is Boolean -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value?.javaClass?.name}")
        }
    }
    startActivity(intent)
}
