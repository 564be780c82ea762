/*
 * Room entity for one vault entry. It is Serializable so a whole entry can travel in a Bundle, as
 * DataEditArgs reads it under "data".
 */
package dk.velrimex.passvault.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One row of data_table. The text fields hold the encrypted values; name is stored in the
 * "system" column and notes in the "note" column.
 */
@Entity(tableName = "data_table")
class Data(
    @JvmField @ColumnInfo(name = "system") var name: String?,
    @JvmField @ColumnInfo(name = "username") var username: String?,
    @JvmField @ColumnInfo(name = "password") var password: String?,
    @JvmField @ColumnInfo(name = "note") var notes: String?,
    @JvmField @ColumnInfo(name = "url") var url: String?
) : Serializable {

    /**
     * An id of 0 lets Room assign a new rowid on insert, which then lands in the uid column.
     */
    @JvmField
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var id: Long = 0
}
