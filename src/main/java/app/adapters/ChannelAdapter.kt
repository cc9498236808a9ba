package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseViewHolder
import com.welbera.dataprovider.models.ChannelResult
import utils.coroutines.layoutInflater

/** The live channels of a category, paged: a row each with number and name; a click goes to [clickListener]. */
class ChannelAdapter : PagingDataAdapter<ChannelResult, ChannelAdapter.ChannelViewHolder>(ByChannelId) {
    @JvmField
    var clickListener: ((ChannelResult) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.text.text = getItem(position)?.let { "${it.num}  ${it.name}" }
    }

    inner class ChannelViewHolder(val text: TextView) : BaseViewHolder(text) {
        init {
            text.isFocusable = true
            text.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { peek(it) }?.let { clickListener?.invoke(it) }
            }
        }
    }

    private object ByChannelId : DiffUtil.ItemCallback<ChannelResult>() {
        override fun areItemsTheSame(oldItem: ChannelResult, newItem: ChannelResult) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChannelResult, newItem: ChannelResult) = oldItem.num == newItem.num && oldItem.name == newItem.name
    }
}
