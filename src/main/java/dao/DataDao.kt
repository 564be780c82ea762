/*
 * Room DAO for data_table. Room generates the code behind these suspend methods, which run off the
 * caller's thread. getAll returns every row, and the deletes remove one uid or all rows.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.velrimex.passvault.data.db.entities.Data

@Dao
interface DataDao {

    @Query("SELECT * FROM data_table")
    suspend fun getAll(): List<Data>

    /**
     * Inserts a new entry (id 0) or replaces the entry with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: Data): Long

    @Query("DELETE FROM data_table WHERE uid = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM data_table")
    suspend fun deleteAll()
}
