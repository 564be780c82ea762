/*
 * Reads the data entry screen's arguments back from a navigation Bundle, requiring a non-null
 * "system" string and a non-null "data" entry. A missing or null value raises
 * IllegalArgumentException naming that argument, so a successful return always holds both.
 */
package app.data.entries

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.velrimex.passvault.data.db.entities.Data
import java.io.Serializable

data class DataEntryFragmentArgs(val system:String,val data:Data) : NavArgs {

    companion object{
        @JvmStatic
        fun fromBundle(bundle: Bundle): DataEntryFragmentArgs {
            // Unparcelling the Data argument needs a class loader that can find the app's own
            // classes.
            bundle.classLoader = DataEntryFragmentArgs::class.java.classLoader
            val __system :String?
            if (bundle.containsKey("system")) {
                // getString can still return null when the key exists but was stored with a null
                // value, which is why null is checked separately.
                __system = bundle.getString("system")
                if (__system == null) {
                    throw IllegalArgumentException("Argument \"system\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"system\" is missing and does not have an android:defaultValue")
            }
            val __data : Data?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(Data::class.java) || Serializable::class.java.isAssignableFrom(Data::class.java)) {
                    // Uses the same fixed-type check as the action classes. bundle.get returns
                    // whichever form was stored, and the cast assumes it is a Data.
                    __data = bundle.get("data") as Data?
                } else {
                    throw UnsupportedOperationException(Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return DataEntryFragmentArgs(__system,__data)
        }
    }
}
