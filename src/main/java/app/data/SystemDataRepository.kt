package app.data

import dk.velrimex.passvault.data.db.AppDatabase

/**
 * Access to the vault's attributes in system_data_table (database.systemDataDao()).
 */
class SystemDataRepository(val database: AppDatabase)
