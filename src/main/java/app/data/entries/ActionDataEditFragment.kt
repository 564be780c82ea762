/*
 * Builds the navigation action that opens the data edit screen. It packs the given Data entry into
 * a Bundle under the key "data" for the destination to read.
 */
package app.data.entries

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import java.io.Serializable

data class ActionDataEditFragment(val data:Data) : NavDirections {
    override fun getActionId(): Int = R.id.action_dataEditFragment
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Data's type is fixed, so the same branch runs on every call. The exception is thrown
        // only if Data implements neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(Data::class.java)) {
            result.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Data::class.java)) {
            result.putSerializable("data", data as Serializable)
        } else {
            throw java.lang.UnsupportedOperationException(Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

}
