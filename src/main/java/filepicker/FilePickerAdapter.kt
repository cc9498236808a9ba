/*
 * Shows files as plain focusable text rows, sorted by name ignoring case, and passes a clicked
 * row's file to an optional callback.
 */
package filepicker

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/** The folders of the picker's current folder, one line each; a click hands the folder to [onItemClick]. */
class FilePickerAdapter : RecyclerView.Adapter<FilePickerAdapter.FileViewHolder>() {
    var onItemClick: ((File) -> Unit)? = null
    private var items: List<File> = emptyList()

    fun updateItems(items: MutableList<File>) {
        // The rows are a sorted copy, so "b" and "A" come out as A, b, and later changes to the
        // caller's list show only after the next update.
        this.items = items.sortedBy { it.name.lowercase() }
        // The whole list is redrawn on every update.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileViewHolder(TextView(parent.context).apply {
        isFocusable = true
        // These paddings are raw pixels, not dp.
        setPadding(24, 16, 24, 16)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = items[position]
        (holder.itemView as TextView).text = file.name
        // Each row keeps the file it was bound with, and a click does nothing while no callback is
        // set.
        holder.itemView.setOnClickListener { onItemClick?.invoke(file) }
    }

    class FileViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
