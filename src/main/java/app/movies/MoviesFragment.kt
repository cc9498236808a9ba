/*
 * Shows a five-column grid of movies for one category, paged from SortedMovieLoader, and wires
 * item callbacks to MovieViewModel. The category comes from the shared view model and from the
 * fragment arguments, and the sort order comes from MovieViewModel.sortOrder. Every change to
 * either one calls update, which cancels the previous paging collection and starts a new one.
 */
package app.movies

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import app.details.AppDetailsFragment
import app.details2.DetailsViewModel
import app.details2.InfoType
import app.reminder.LiveDataObserver
import di.ViewModelFactory
import app.utils.collectIn
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MoviesFragment(
    private val factory: ViewModelFactory, private val adapter: MoviesAdapter
) : AppDetailsFragment(factory) {

    companion object {
        private const val initialPosition = 0
    }

    override val viewModel: MovieViewModel by viewModels { factory }
    /**
     * Holds the running paging collection so update can cancel it before starting another. It
     * starts as an empty Job so the first cancel has something to act on.
     */
    private var updateJob: Job = Job()

    /**
     * trySend never suspends. If the actor's channel cannot take the item right away, the
     * selection is dropped and the failed result is ignored.
     */
    private val onMovieSelected: (MovieResult) -> Unit = {
        moviesViewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_MOVIE, it.id))
    }

    private val onMoviePlayRequested: (MovieResult) -> Unit = {
        playMovie(it)
    }

    /**
     * Always passes true, whatever the movie's current favorite state.
     */
    private val onMovieFavoriteToggled: (MovieResult) -> Unit = {
        setFavorite(it, true)
    }

    val moviesViewModel: MovieViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.onMovieSelected = onMovieSelected
        adapter.onMoviePlayRequested = onMoviePlayRequested
        adapter.onMovieFavoriteToggled = onMovieFavoriteToggled

        // A category value that is not an Int becomes -1.
        sharedViewModel.categoryId.observe(viewLifecycleOwner) {
            update(it as? Int ?: -1, moviesViewModel.sortOrder.value)
        }

        moviesViewModel.sortOrder.observe(
            viewLifecycleOwner,
            LiveDataObserver {
                // Falls back to -1 when no category has been published yet.
                val id = sharedViewModel.categoryId.value ?: -1
                update(id, it as SortOrder2?)
            }
        )

        recyclerView.apply {
            // The layout manager gets 5 columns, and so does setNumColumns on a leanback
            // VerticalGridView, so the column count agrees either way.
            applyLayoutManager(GridLayoutManager(requireContext(), 5))
            adapter = this@MoviesFragment.adapter
            if(this is VerticalRecyclerView) {
                setNumColumns(5)
            }
        }

        // getInt reads a missing "category" key as 0.
        arguments?.let { bundle ->
            update(bundle.getInt("category"), moviesViewModel.sortOrder.value)
        }
    }

    private fun update(categoryId: Int, sortOrder: SortOrder2?) {
        // Cancelling first stops an older category or sort order from submitting pages after the
        // new one.
        updateJob.cancel()
        val order = sortOrder ?: SortOrder2.DEFAULT
        moviesViewModel.updateSortOrder(order)
        // Page size is 20, prefetch distance is 40 and the initial key is null, and the factory
        // builds a fresh source for each load. cachedIn keeps the pages in the view model scope.
        // Collection runs on IO within the view lifecycle, and after each submitData the grid
        // scrolls back to position 0 on the main thread.
        updateJob = Pager(
            PagingConfig(20, 40), null, { SortedMovieLoader(moviesViewModel, categoryId, order)() as PagingSource<Int, MovieResult> }
        ).flow
            .cachedIn(moviesViewModel.viewModelScope)
            .collectIn(lifecycleScope, lifecycle = viewLifecycleOwner,
                context = Dispatchers.IO, action = {
                    adapter.submitData(it)
                    withContext(Dispatchers.Main) {
                        recyclerView.scrollToPosition(initialPosition)
                    }
                })
    }

    override val detailsViewModel: DetailsViewModel get() = moviesViewModel

}
