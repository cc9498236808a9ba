package app.menu

import com.welbera.dataprovider.models.Menu

/** A row of ContextMenuDialog: a choice, or with [children] a submenu that opens them; [onClick] runs when it is chosen. */
class ContextMenuEntry(
    id: Int = 0,
    title: String? = null,
    items: List<ContextMenuEntry> = emptyList(),
    var onClick: (() -> Unit)? = null
) : Menu(id, title) {
    /**
     * A null title becomes "", so title is never null.
     */
    override val title: String = title ?: ""
    val children: List<ContextMenuEntry> = items
}
