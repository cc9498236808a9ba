package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import com.welbera.dataprovider.models.AppTheme
import utils.coroutines.layoutInflater

/** The themes list: a row per theme; a focused row is reported to [onItemFocus] (DialogClickListener case 12 reads it). */
class ThemeAdapter : ListAdapter<AppTheme, ThemeAdapter.ThemeViewHolder>(MenuDiffCallback()) {
    @JvmField
    var onItemFocus: ((AppTheme) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThemeViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) = with(holder.text) {
        val theme = getItem(position)
        text = theme.name
        isFocusable = true
        setOnFocusChangeListener { _, focused -> if (focused) onItemFocus?.invoke(theme) }
    }

    class ThemeViewHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
