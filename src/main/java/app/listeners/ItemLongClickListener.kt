package app.listeners

import android.view.View
import app.parental.ParentalCategoryAdapter
import app.search.SearchAdapter

/**
 * Long press on a row; [kind] 2: a search result's channel row, which goes to the adapter's
 * onItemLongClickListener; [kind] 3: a parental category, which locks or unlocks it (on TV too, where a
 * click does not).
 */
class ItemLongClickListener(private val target: Any, private val holder: Any, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Only kind 2 is the search case. Every other kind is treated as a parental category.
        if (kind == 2) {
            val adapter = target as SearchAdapter
            adapter.peek((holder as SearchAdapter.ChannelViewHolder).bindingAdapterPosition)?.let { adapter.onItemLongClickListener?.invoke(it) }
            // The press is consumed even when no result or listener is found.
            return true
        }
        // target and holder must then be the parental adapter and its CategoryViewHolder.
        val adapter = target as ParentalCategoryAdapter
        val position = (holder as ParentalCategoryAdapter.CategoryViewHolder).bindingAdapterPosition
        adapter.getItem(position)?.let { adapter.onCategoryClick?.invoke(it) }
        return true
    }
}
