package dk.velrimex.passvault.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of system_data_table: a named attribute of the vault ("key", "version") and its value.
 */
@Entity(tableName = "system_data_table")
class SystemData(
    @JvmField @PrimaryKey @ColumnInfo(name = "attribute") var attribute: String,
    @JvmField @ColumnInfo(name = "value") var value: String?
)
