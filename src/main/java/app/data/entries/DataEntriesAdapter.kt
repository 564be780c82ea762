/*
 * Feeds DataEntryItem rows into a RecyclerView through data-bound item views, showing each entry's
 * name and username and marking a row selected when visible is true. Clicks and long clicks go to
 * the DataItemListener together with the row's item. setItems replaces the whole list and redraws
 * every row.
 */
package app.data.entries

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataItemBindingBase
import dk.velrimex.passvault.R

class DataEntriesAdapter(private val listener: DataItemListener) : RecyclerView.Adapter<DataEntriesAdapter.DataEntryViewHolder>() {

    private val items = ArrayList<DataEntryItem>()

    inner class DataEntryViewHolder(val binding: DataItemBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: DataEntryViewHolder, position: Int) {
        val item = items[position]
        // Listeners are set again on every bind, so a recycled view always reports the item now at
        // its position.
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
        holder.itemView.setOnLongClickListener {
            listener.onItemLongClick(item)
            // Returning true consumes the long press, so it does not also count as a normal click.
            true
        }
        holder.binding.selected = item.visible
        // Applies the selected binding right away, before the two text views are set directly.
        holder.binding.executePendingBindings()
        holder.binding.nameView.text = item.data.name
        holder.binding.usernameView.text = item.data.username
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataEntryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<DataItemBindingBase>(layoutInflater, R.layout.data_entry_item, parent, false)
        return DataEntryViewHolder(binding)
    }

    override fun getItemCount() = items.size

    fun setItems(dataEntryItems: List<DataEntryItem>) {
        synchronized(items) {
            items.clear()
            items.addAll(dataEntryItems)
            notifyDataSetChanged()
        }
    }
}
