package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseViewHolder
import com.welbera.dataprovider.models.ChannelResult
import utils.coroutines.layoutInflater

/**
 * The live channels of a category, paged: a row each with number and name; a click goes to [clickListener].
 * DialogClickListener's case 5 hands a row's position and channel to [onItemSelect].
 */
class ChannelAdapter : PagingDataAdapter<ChannelResult, ChannelAdapter.ChannelViewHolder>(ByChannelId) {
    @JvmField
    var clickListener: ((ChannelResult) -> Unit)? = null

    @JvmField
    var onItemSelect: ((Int, Any) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView, this
    )

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // A placeholder row, which is null until its page loads, shows no text.
        holder.text.text = getItem(position)?.let { "${it.num}  ${it.name}" }
    }

    /** The row at [position] for Java callers outside the adapter (PagingDataAdapter's getItem(int) is protected). */
    fun getItem(position: Int?): ChannelResult? = position?.let { getItem(it) }

    class ChannelViewHolder(val text: TextView, adapter: ChannelAdapter) : BaseViewHolder(text) {
        init {
            // The row must be focusable to take focus and be clicked from keys, not only by touch.
            text.isFocusable = true
            text.setOnClickListener {
                // NO_POSITION, during a layout change or after removal, drops the click. peek
                // reads the row without triggering a page load, and a still-null placeholder also
                // drops the click.
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { adapter.peek(it) }?.let { adapter.clickListener?.invoke(it) }
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Rows are the same channel when ids match. A row is redrawn only when its number or name
     * changes, the two fields it shows.
     */
    private object ByChannelId : DiffUtil.ItemCallback<ChannelResult>() {
        override fun areItemsTheSame(oldItem: ChannelResult, newItem: ChannelResult) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChannelResult, newItem: ChannelResult) = oldItem.num == newItem.num && oldItem.name == newItem.name
    }
}
