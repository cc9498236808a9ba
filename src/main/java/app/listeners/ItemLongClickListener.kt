package app.listeners

import android.view.View
import app.parental.ParentalCategoryAdapter

/**
 * Long press on a row; [kind] 3: a parental category, which locks or unlocks it (on TV too, where a
 * click does not).
 */
class ItemLongClickListener(private val target: Any, private val holder: Any, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val adapter = target as ParentalCategoryAdapter
        val position = (holder as ParentalCategoryAdapter.CategoryViewHolder).bindingAdapterPosition
        adapter.getItem(position)?.let { adapter.onCategoryClick?.invoke(it) }
        return true
    }
}
