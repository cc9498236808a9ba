/*
 * Binds paged series results to poster cells and passes focus, click and long click to three
 * optional callbacks. Each event looks up the series at the holder's current position, and the
 * diff callback decides which changes redraw a cell.
 */
package app.series

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnDemandItemBinding
import app.main.BaseViewHolder
import coil.load
import com.welbera.dataprovider.models.SeriesResult
import utils.coroutines.layoutInflater

/** The series of a category as posters; a mark shows a series being watched. */
class SeriesAdapter : PagingDataAdapter<SeriesResult, SeriesAdapter.SeriesViewHolder>(BySeriesId) {
    var onSeriesSelected: ((SeriesResult) -> Unit)? = null
    var onSeriesClicked: ((SeriesResult) -> Unit)? = null
    var onSeriesLongClicked: ((SeriesResult) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeriesViewHolder(OnDemandItemBinding.inflate(parent.layoutInflater, parent as RecyclerView))

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        // A null item is a placeholder that has not loaded yet, so it gets no cover and no mark.
        val series = getItem(position)
        (holder.binding.imagePoster as ImageView).load(series?.cover)
        // The mark shows whenever a status exists, whatever its value.
        holder.binding.imageStatus.isVisible = series?.status != null
    }

    inner class SeriesViewHolder(val binding: OnDemandItemBinding) : BaseViewHolder(binding.root) {
        init {
            // Only gaining focus reports a selection; losing focus does nothing.
            binding.root.setOnFocusChangeListener { _, focused -> if (focused) series()?.let { onSeriesSelected?.invoke(it) } }
            binding.root.setOnClickListener { series()?.let { onSeriesClicked?.invoke(it) } }
            // The long click is consumed only when a series is found and a callback is set;
            // otherwise false is returned to the system.
            binding.root.setOnLongClickListener { series()?.let { onSeriesLongClicked?.invoke(it) } != null }
        }

        /**
         * The check skips NO_POSITION, which a cell has while it is being removed; peek does not
         * trigger page loads.
         */
        private fun series() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { peek(it) }
    }

    private object BySeriesId : DiffUtil.ItemCallback<SeriesResult>() {
        override fun areItemsTheSame(oldItem: SeriesResult, newItem: SeriesResult) = oldItem.seriesId == newItem.seriesId
        /**
         * Only status, favourite flag and cover are compared, so a change in any other field does
         * not redraw the cell.
         */
        override fun areContentsTheSame(oldItem: SeriesResult, newItem: SeriesResult) =
            oldItem.status == newItem.status && oldItem.isFavorite == newItem.isFavorite && oldItem.cover == newItem.cover
    }
}
