package app.data

import dk.velrimex.passvault.data.db.entities.SystemData

/**
 * An attribute of the vault as stored in system_data_table.
 */
typealias Attribute = SystemData
