/*
 * Room accessors for system_data_table, where rows are keyed by attribute. count is a blocking
 * check for whether an attribute exists, and the suspending pair writes and reads its value.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.velrimex.passvault.data.db.entities.SystemData

@Dao
interface SystemDataDao {

    /**
     * Number of rows stored under the attribute (0 or 1).
     */
    @Query("SELECT COUNT(*) FROM system_data_table WHERE attribute = :attribute")
    fun count(attribute: String): Int

    /**
     * REPLACE makes a second insert under the same attribute overwrite the stored value instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttribute(attribute: SystemData)

    /**
     * The value stored under the attribute, or null when there is none.
     */
    @Query("SELECT value FROM system_data_table WHERE attribute = :attribute")
    suspend fun getAttribute(attribute: String): String?
}
