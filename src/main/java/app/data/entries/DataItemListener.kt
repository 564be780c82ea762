/*
 * Receives tap and long-press events for rows of the data entries list.
 */
package app.data.entries

interface DataItemListener {
    fun onItemClick(item: DataEntryItem)
    fun onItemLongClick(item: DataEntryItem)
}
