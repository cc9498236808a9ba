package app.adapters

import com.welbera.dataprovider.models.AppTheme

/** The themes list as DialogClickListener's case 12 reaches it: a focused theme goes to [onItemFocus]. */
class ThemeAdapter {
    /**
     * It starts null and is set from outside, so nothing is notified until a caller assigns it.
     */
    @JvmField
    var onItemFocus: ((AppTheme) -> Unit)? = null

    class ThemeViewHolder {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
