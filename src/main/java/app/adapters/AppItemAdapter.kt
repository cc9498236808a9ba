/*
 * Shows each AppItem as the platform's activated single-line text row holding the app's name.
 * MenuDiffCallback diffs the submitted lists, and each bind wires the row's click and focus to the
 * two optional listeners, which do nothing while unset.
 */
package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import com.welbera.dataprovider.models.AppItem
import utils.coroutines.layoutInflater

/** The apps list: a row per app; a focused row is reported to [focusListener], a clicked one to [clickListener]. */
class AppItemAdapter : ListAdapter<AppItem, AppItemAdapter.AppItemViewHolder>(MenuDiffCallback()) {
    @JvmField
    var focusListener: ((AppItem) -> Unit)? = null

    @JvmField
    var clickListener: ((AppItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppItemViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false) as TextView
    )

    /**
     * Both handlers are set again on every bind, so a recycled row reports the app it shows now
     * rather than the one it was first bound to.
     */
    override fun onBindViewHolder(holder: AppItemViewHolder, position: Int) = with(holder.text) {
        val app = getItem(position)
        text = app.name
        isFocusable = true
        setOnClickListener { clickListener?.invoke(app) }
        setOnFocusChangeListener { _, focused -> if (focused) focusListener?.invoke(app) }
    }

    /**
     * Made public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): AppItem = super.getItem(position)

    class AppItemViewHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
