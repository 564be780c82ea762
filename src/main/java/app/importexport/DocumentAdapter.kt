/*
 * Shows CachingDocumentFile entries in a RecyclerView, one row per item. Callers fill the public
 * items list. onCreateViewHolder inflates a row and checks its child views. onBindViewHolder fills
 * them from the item's lazily read properties and passes clicks and long clicks to the
 * FileSelectionListener.
 */
package app.importexport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import dk.velrimex.passvault.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.binding.ImportDirectoryItemBinding

class DocumentAdapter(
    private val context: Context,
    private val listener: FileSelectionListener
) : RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {

    /**
     * This class never signals changes to this list to the RecyclerView, and getItemCount reads
     * its size directly.
     */
    val items = ArrayList<CachingDocumentFile>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]

        // Listeners are set again on every bind, so a recycled row reports the item it shows now.
        viewHolder.itemView.setOnClickListener { listener.onFileClick(item) }

        viewHolder.itemView.setOnLongClickListener {
            listener.onFileLongClick(item)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        // A directory always gets the folder icon. Only an exact text/xml type gets the XML icon,
        // and any other or null type gets the generic one.
        val icon = when {
            item.isDirectory -> R.drawable.ic_folder
            item.mimeType == "text/xml" -> R.drawable.ic_file_xml
            else -> R.drawable.ic_file
        }
        viewHolder.binding.entryImage.setImageResource(icon)
        viewHolder.binding.fileNameText.text = item.displayName
        // A null date leaves the text null. Otherwise the default locale's short date pattern is
        // turned into its localized form and used to format the timestamp.
        viewHolder.binding.fileDateText.text = item.lastModified?.let {
            val formatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
            val pattern = (formatter as SimpleDateFormat).toLocalizedPattern()
            SimpleDateFormat(pattern, Locale.getDefault()).format(it)
        }

        // formatFileSize turns the byte count into a unit string for the context's locale, so 1500
        // bytes appears in kB rather than bytes.
        viewHolder.binding.fileSizeText.text = item.size?.let {
            android.text.format.Formatter.formatFileSize(context, it)
        }
        viewHolder.binding.mimeTypeText.text = item.mimeType
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = (LayoutInflater.from(parent.context)
            .inflate(R.layout.import_directory_item, parent, false))

        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.entryImage
        val entryImage: ImageView? = ViewBindings.findChildViewById(itemView, R.id.entryImage)
        if (entryImage != null) {
            missingId = R.id.fileDateText
            val fileDateText: TextView? = ViewBindings.findChildViewById(itemView, R.id.fileDateText)
            if (fileDateText != null) {
                missingId = R.id.fileNameText
                val fileNameText: TextView? = ViewBindings.findChildViewById(itemView, R.id.fileNameText)
                if (fileNameText != null) {
                    missingId = R.id.fileSizeText
                    val fileSizeText: TextView? = ViewBindings.findChildViewById(itemView, R.id.fileSizeText)
                    if (fileSizeText != null) {
                        missingId = R.id.imageAnchor
                        // imageAnchor must be present, but it is not kept in the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.imageAnchor) != null) {
                            missingId = R.id.mimeTypeText
                            val mimeTypeText: TextView? = ViewBindings.findChildViewById(itemView, R.id.mimeTypeText)
                            if (mimeTypeText != null) {
                                // The cast requires the layout root to be a RelativeLayout, or a
                                // ClassCastException is thrown here.
                                val binding = ImportDirectoryItemBinding(
                                    itemView as RelativeLayout,
                                    entryImage,
                                    fileDateText,
                                    fileNameText,
                                    fileSizeText,
                                    mimeTypeText
                                )
                                return ViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after some lookup returned null. missingId then names that view,
        // for example fileNameText when entryImage and fileDateText were found.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Keeps the row's binding, so each bind reaches the child views without searching again.
     */
    class ViewHolder(val binding: ImportDirectoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
