package app.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Compares list items by equals (menus, context-menu entries, search results, catch-up items, categories). */
class MenuDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Identity is plain equality, so an item whose fields changed counts as removed and re-added,
     * not updated.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    /**
     * Same test as areItemsTheSame: equal items are never rebound.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
