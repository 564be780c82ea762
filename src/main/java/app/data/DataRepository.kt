/*
 * Suspend wrappers over database.dataDao(): each call goes straight to Room, and update reaches
 * the same replacing insert as insert.
 */
package app.data

import dk.velrimex.passvault.data.db.AppDatabase
import dk.velrimex.passvault.data.db.entities.Data

/**
 * Access to the stored entries of data_table.
 */
class DataRepository(val database: AppDatabase) {

    suspend fun getAll(): List<Data> = database.dataDao().getAll()

    /**
     * Returns the row id produced by the insert.
     */
    suspend fun insert(data: Data): Long = database.dataDao().insert(data)

    /**
     * Stores the entry: a new one when its id is 0, else it replaces the entry with that id.
     */
    suspend fun update(data: Data): Long = database.dataDao().insert(data)
}
