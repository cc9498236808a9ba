package app.episodes.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import app.main.BaseViewHolder
import com.welbera.dataprovider.models.Episode
import utils.coroutines.layoutInflater

/** The episodes of a season, a row each: number, title and watch status. */
class EpisodesAdapter : ListAdapter<Episode, EpisodesAdapter.EpisodeViewHolder>(MenuDiffCallback()) {
    /** A row took the focus (DialogClickListener's case 8 reads it under this name). */
    @JvmField
    var onItemFocus: ((Episode) -> Unit)? = null
    /** A row took the focus. */
    var selectListener: ((Episode) -> Unit)?
        get() = onItemFocus
        set(value) { onItemFocus = value }
    /** A row was clicked. */
    var clickListener: ((Episode) -> Unit)? = null
    /** A row was long-pressed (its menu). */
    var optionsListener: ((Episode) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(
        parent.layoutInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false) as TextView, this
    )

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = getItem(position)
        // A null status is left out. For example, episode 3 "Pilot" with status "Watched" shows
        // "3. Pilot  Watched", with two spaces between.
        holder.text.text = listOfNotNull("${episode.episodeNumber}. ${episode.title}", episode.status).joinToString("  ")
    }

    /** Shows the episodes again after their watch status changed in place. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() = notifyDataSetChanged()

    class EpisodeViewHolder(val text: TextView, adapter: EpisodesAdapter) : BaseViewHolder(text) {
        init {
            text.isFocusable = true
            // Only gaining focus reports. A row with no position, such as one being removed,
            // reports nothing.
            text.setOnFocusChangeListener { _, focused -> if (focused) adapter.episode(this)?.let { adapter.onItemFocus?.invoke(it) } }
            text.setOnClickListener { adapter.episode(this)?.let { adapter.clickListener?.invoke(it) } }
            // The press counts as handled only when an episode was found and a listener is set.
            text.setOnLongClickListener { adapter.episode(this)?.let { adapter.optionsListener?.invoke(it) } != null }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Null for a holder that has no adapter position.
     */
    private fun episode(holder: EpisodeViewHolder) =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }
}
