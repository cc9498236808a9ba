/*
 * Shows chat messages in a RecyclerView list, each as a focusable TextView cut to two lines with
 * an ellipsis. ListAdapter diffs each submitted list off the main thread with the callback below.
 * A row's click looks up the message at that row's current position and passes it to onItemClick,
 * which may be null.
 */
package chat

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.Message

/** The chat's messages, two lines of each; a click hands the message to [onItemClick]. */
class ChatAdapter : ListAdapter<Message, ChatAdapter.ChatViewHolder>(object : DiffUtil.ItemCallback<Message>() {
    /**
     * The same id means the same message, so its row is moved or kept rather than replaced.
     */
    override fun areItemsTheSame(old: Message, new: Message) = old.id == new.id

    /**
     * Relies on Message's equals, so contents count as unchanged only as far as that equals
     * compares them.
     */
    override fun areContentsTheSame(old: Message, new: Message) = old == new
}) {
    @JvmField
    var onItemClick: ((Message) -> Unit)? = null

    // Widened from protected to public, so code outside the adapter can read a message by
    // position.
    public override fun getItem(position: Int): Message = super.getItem(position)

    // The click reads the position at click time, not bind time, so a row that moved after a list
    // update still passes the message it now shows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatViewHolder(TextView(parent.context).apply {
        isFocusable = true
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        setPadding(24, 16, 24, 16)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }).also { holder -> holder.itemView.setOnClickListener { onItemClick?.invoke(getItem(holder.bindingAdapterPosition)) } }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        (holder.itemView as TextView).text = getItem(position).body
    }

    class ChatViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
