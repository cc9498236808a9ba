/*
 * Shows a titled, single-column list of menu entries and reports the chosen entry through
 * onMenuSelected. Callers fill the list with setMenus or submitItems, which hand entries to a
 * lazily created ListAdapter, so items can be submitted before the view exists. Tapping a leaf
 * entry runs its own onClick and then the listener. Tapping an entry with children opens another
 * ContextMenuDialog as a child fragment, and that dialog forwards its selections to this one's
 * listener, so a choice at any depth reaches the outermost caller.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContextMenuItemBinding
import app.binding.ItemListBinding as DialogContextMenuBinding
import app.diff.MenuDiffCallback
import app.main.BaseViewHolder
import app.menu.ContextMenuEntry
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Menu
import java.util.AbstractList
import utils.coroutines.layoutInflater
import utils.coroutines.viewBinding

class ContextMenuDialog : BaseDialogFragment() {
    private val binding by viewBinding(DialogContextMenuBinding::bind)
    private val adapter by lazy { MenuAdapter() }
    var onMenuSelected:((Menu) -> Unit)? = null
    /**
     * Read only once, in onViewCreated, so it must be set before the view is created; later
     * changes are not shown.
     */
    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_context_menu,container,false)
        return DialogContextMenuBinding.bind(v).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // For a leaf, the entry's own action runs before the dialog-level listener is told
            // about the selection.
            adapter.onItemClick = {
                if(it.children.isEmpty()){
                    it.onClick?.invoke()
                    onMenuSelected?.invoke(it)
                }
                else {
                    // Entries with children open a nested menu
                    ContextMenuDialog().apply {
                        // Hands the nested dialog its own copy of the children list.
                        setMenus(ArrayList(it.children))
                        this.title = it.title
                        // Forwards the nested choice to this dialog's listener. Because every
                        // level does this, a selection deep in a chain of submenus bubbles up to
                        // the first caller.
                        onMenuSelected = { sel ->
                            this@ContextMenuDialog.onMenuSelected?.invoke(sel)
                        }
                    }.show(childFragmentManager,null)
                }
            }
            titleText.text = this@ContextMenuDialog.title
            val recyclerView = itemList as RecyclerView
            recyclerView.adapter = adapter
            (recyclerView as? VerticalRecyclerView)?.apply {
                setNumColumns(1)
                windowAlignment = 0
                // Keeps the focused row at about 40 percent of the list's height while the user
                // moves through the entries.
                windowAlignmentOffsetPercent = 40f
            }
        }
    }

    fun setMenus(menu:ArrayList<Menu>){
        // Only the id and title are carried over into each entry. The result is wrapped in an
        // ArrayList to match the AbstractList parameter of submitItems.
        val items = menu.map { ContextMenuEntry(it.id,it.title) }
        submitItems(ArrayList(items))
    }

    fun submitItems(items:AbstractList<ContextMenuEntry>){
        // ListAdapter diffs the new list against the current one with MenuDiffCallback and updates
        // only the rows that changed.
        adapter.submitList(items)
    }

    class MenuAdapter: ListAdapter<ContextMenuEntry,MenuAdapter.MenuViewHolder>(MenuDiffCallback()){
        var onItemClick:((ContextMenuEntry) -> Unit)? = null
        inner class MenuViewHolder(val binding: ContextMenuItemBinding):
            BaseViewHolder(binding.root){
            init {
                binding.root.setOnClickListener {
                    // The position is read when the click happens, so the item passed on reflects
                    // the list as it is after any diff updates.
                    onItemClick?.invoke(getItem(adapterPosition))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val v = parent.layoutInflater.inflate(R.layout.context_menu_item,parent,false)
            val binding = ContextMenuItemBinding.bind(v)
            return MenuViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val item = getItem(position) ?: return
            holder.binding.apply {
                txtTitle.text = item.title
                // Both branches set the arrow's visibility because holders are reused, and a
                // recycled row would otherwise keep its previous state.
                if(item.children.isNotEmpty()){
                    imgArrow.isVisible = true
                    ImageViewCompat.setImageTintList(
                        imgArrow,
                        ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.primary_text))
                    )
                }
                else {
                    // Invisible rather than gone, so the arrow keeps its space and titles stay
                    // aligned across leaf and parent rows.
                    imgArrow.isInvisible = true
                }
            }
        }
    }
}
