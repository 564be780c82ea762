/*
 * Navigation arguments holder that rebuilds the entry from a Bundle. The entry is required: a
 * missing key or a null value throws IllegalArgumentException.
 */
package entries

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.velrimex.passvault.data.db.entities.Data
import java.io.Serializable

/**
 * Arguments of the edit destination: the entry stored under "data" by ActionDataEditFragment.
 */
data class DataEditArgs(val entry: Data) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DataEditArgs {
            // Lets the bundle find Data's class when it deserializes the Serializable value.
            bundle.classLoader = DataEditArgs::class.java.classLoader
            val entry: Data?
            if (bundle.containsKey("data")) {
                // Data is Serializable, so this branch is always taken and the cast reads the
                // stored entry.
                if (Parcelable::class.java.isAssignableFrom(Data::class.java) || Serializable::class.java.isAssignableFrom(Data::class.java)) {
                    entry = bundle.get("data") as Data?
                } else {
                    throw UnsupportedOperationException(Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value counts as an error, the same as a
                // missing key.
                if (entry == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return DataEditArgs(entry)
        }
    }
}
