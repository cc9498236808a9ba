/*
 * The posters are paged, and each holder sets its listeners once in init; the listeners find their
 * movie when the event fires, through peek, which unlike getItem does not make the pager load
 * around that position. ByMovieId decides what a new page changes: the same id means the same row,
 * and only a new status, favourite flag or icon counts as a change of content, so only these
 * redraw a poster.
 */
package app.movies

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnDemandItemBinding
import app.main.BaseViewHolder
import coil.load
import com.welbera.dataprovider.models.MovieResult
import utils.coroutines.layoutInflater

/** The movies of a category as posters; a mark shows a movie being or having been watched. */
class MoviesAdapter : PagingDataAdapter<MovieResult, MoviesAdapter.MovieViewHolder>(ByMovieId) {
    /** A poster took the focus. */
    var onMovieSelected: ((MovieResult) -> Unit)? = null
    /** A poster was clicked. */
    var onMoviePlayRequested: ((MovieResult) -> Unit)? = null
    /** A poster was long-pressed. */
    var onMovieFavoriteToggled: ((MovieResult) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MovieViewHolder(OnDemandItemBinding.inflate(parent.layoutInflater, parent as RecyclerView))

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movie = getItem(position)
        (holder.binding.imagePoster as ImageView).load(movie?.streamIcon)
        // For a placeholder, movie is null, so the mark is hidden.
        holder.binding.imageStatus.isVisible = movie?.status != null
    }

    inner class MovieViewHolder(val binding: OnDemandItemBinding) : BaseViewHolder(binding.root) {
        init {
            binding.root.setOnFocusChangeListener { _, focused -> if (focused) movie()?.let { onMovieSelected?.invoke(it) } }
            binding.root.setOnClickListener { movie()?.let { onMoviePlayRequested?.invoke(it) } }
            // Returns true, consuming the press, only when a movie was found at the position and a
            // listener is set; otherwise the chain yields null and the press is not consumed.
            binding.root.setOnLongClickListener { movie()?.let { onMovieFavoriteToggled?.invoke(it) } != null }
        }

        private fun movie() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { peek(it) }
    }

    private object ByMovieId : DiffUtil.ItemCallback<MovieResult>() {
        override fun areItemsTheSame(oldItem: MovieResult, newItem: MovieResult) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MovieResult, newItem: MovieResult) =
            oldItem.status == newItem.status && oldItem.isFavorite == newItem.isFavorite && oldItem.streamIcon == newItem.streamIcon
    }
}
