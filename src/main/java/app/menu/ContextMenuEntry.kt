package app.menu

import com.welbera.dataprovider.models.Menu

/** An entry of a context menu: a leaf runs [onClick], an entry with [children] opens them as a submenu. */
class ContextMenuEntry(id: Int, title: String?, items: List<ContextMenuEntry> = emptyList()) : Menu(id, title) {
    override val title: String = title ?: ""
    val children: List<ContextMenuEntry> = items
    var onClick: (() -> Unit)? = null
}
