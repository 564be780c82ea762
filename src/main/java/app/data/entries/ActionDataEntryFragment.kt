/*
 * Navigation action toward the data entry screen that carries a system name and a Data entry. Its
 * Bundle keys "system" and "data" are the ones DataEntryFragmentArgs.fromBundle reads back.
 */
package app.data.entries

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.velrimex.passvault.R
import dk.velrimex.passvault.data.db.entities.Data
import java.io.Serializable

data class ActionDataEntryFragment(val system:String, val data:Data) : NavDirections {
    override fun getActionId(): Int = R.id.action_dataEntryFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("system", this.system)
        // Parcelable is tried before Serializable, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Data::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Data::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
