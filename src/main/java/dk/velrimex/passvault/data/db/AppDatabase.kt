/*
 * Room database holding both entities and handing out one DAO per table. The schema is version 1
 * and is not exported, so no migrations are declared.
 */
package dk.velrimex.passvault.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.DataDao
import dao.SystemDataDao
import dk.velrimex.passvault.data.db.entities.Data
import dk.velrimex.passvault.data.db.entities.SystemData

/**
 * The vault's database: system_data_table and data_table. AppDatabase_Impl is its Room
 * implementation.
 */
@Database(entities = [SystemData::class, Data::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun systemDataDao(): SystemDataDao

    abstract fun dataDao(): DataDao
}
