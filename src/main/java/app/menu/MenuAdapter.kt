/*
 * A ListAdapter of Menu rows in which a click and a gain of focus both go through report, which
 * turns the holder's current position into the (position, Menu) pair that the listeners take;
 * onItemClick reads and writes the onMenuClick field rather than holding a listener of its own.
 */
package app.menu

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import com.welbera.dataprovider.models.Menu
import utils.coroutines.layoutInflater

/** The navigation panel's menu: a row per Menu; a click and a focused row are reported with their position. */
class MenuAdapter : ListAdapter<Menu, MenuAdapter.MenuViewHolder>(MenuDiffCallback()) {
    /** The click listener under the name DialogClickListener's case 6 reads. */
    @JvmField
    var onMenuClick: ((Int, Menu) -> Unit)? = null
    var onItemClick: ((Int, Menu) -> Unit)?
        get() = onMenuClick
        set(value) { onMenuClick = value }
    var onItemSelected: ((Int, Menu) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MenuViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) = with(holder.text) {
        text = getItem(position).title
        isFocusable = true
        // The position is read when the event fires rather than when the row is bound, so a row
        // moved by a list update reports where it is now; events on a row that has left the
        // adapter (NO_POSITION) are dropped.
        setOnClickListener { holder.report(onItemClick) }
        setOnFocusChangeListener { _, focused -> if (focused) holder.report(onItemSelected) }
    }

    public override fun getItem(position: Int): Menu = super.getItem(position)

    private fun MenuViewHolder.report(listener: ((Int, Menu) -> Unit)?) {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) listener?.invoke(position, getItem(position))
    }

    class MenuViewHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
