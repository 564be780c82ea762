/*
 * Pairs a Data entry with the flag the list adapter shows as its selected state.
 */
package app.data.entries

import dk.velrimex.passvault.data.db.entities.Data

data class DataEntryItem(val data: Data, val visible: Boolean)
