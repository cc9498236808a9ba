/*
 * Shows a five-column grid of series paged from the view model, reloading it whenever the shared
 * category, the sort order or the "category" argument supplies new input. Every reload goes
 * through updateSeries, which drops any pending delayed load and the previous collection job,
 * saves a changed sort order, builds a Pager of page size 20 over SeriesSortFunction and feeds its
 * pages to the adapter. Adapter callbacks send a selected series to the view model's infoActor,
 * open it on click and show its info on long click.
 */
package app.series

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.welbera.dataprovider.models.SeriesResult
import androidx.recyclerview.widget.GridLayoutManager
import app.details.AppDetailsFragment
import app.details2.DetailsViewModel
import app.details2.InfoType
import di.ViewModelFactory
import com.welbera.dataprovider.models.SortOrder2
import app.utils.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SeriesFragment(
    factory: ViewModelFactory,
    private val adapter: SeriesAdapter
): AppDetailsFragment(factory) {

    override val viewModel: SeriesSortViewModel by viewModels { factory }

    override val detailsViewModel get() = viewModel

    /**
     * Holds the collection of the current pager so the next updateSeries can cancel it; it starts
     * as an empty Job so the first cancel has a target.
     */
    private var updateJob: Job = Job()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.apply {
            onSeriesSelected = {
                viewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_SERIES, it.id))
            }
            onSeriesClicked = {
                openSeries(it.id)
            }
            onSeriesLongClicked = {
                showSeriesInfo(it, true)
            }

        }
        sharedViewModel.categoryId.observe(viewLifecycleOwner) { categoryId ->
            // Update recycler view content
            if (categoryId == DEFAULT_INDEX) {
                // Only the default category (0) waits for Constants.RV_LOAD_DELAY; updateSeries
                // clears the handler first, so any newer category or order replaces this pending
                // load.
                handler.postDelayed({
                    updateSeries(categoryId, viewModel.sortOrderEvent.value)
                },  Constants.RV_LOAD_DELAY)
            } else {
                updateSeries(categoryId, viewModel.sortOrderEvent.value)
            }
        }
        viewModel.sortOrderEvent.observe(viewLifecycleOwner) { sortOrder ->
            val categoryId = sharedViewModel.categoryId.value
            // With no category chosen yet, -1 is passed as the category.
            updateSeries(categoryId ?: -1, sortOrder)
        }

        recyclerView.apply {
            // The column count is set on both the layout manager and, when the view is a
            // VerticalGridView, on the grid itself.
            applyLayoutManager(GridLayoutManager(requireContext(), 5))
            adapter = this@SeriesFragment.adapter
            (this as? VerticalRecyclerView)?.setNumColumns(5)
        }
        arguments?.let {
            // getInt yields 0, the default category, when "category" is absent; since every update
            // cancels the one before, the latest of these triggers wins.
            updateSeries(
                it.getInt("category"),
                viewModel.sortOrderEvent.value
            )
        }
    }

    override fun onDestroyView() {
        // A default category still waiting for its delay is not loaded into a view that is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun updateSeries(categoryId: Int, sortOrder: SortOrder2?) {
        // A newer category or order drops the default category's load still waiting for its delay.
        handler.removeCallbacksAndMessages(null)
        updateJob.cancel()
        viewModel.apply {
            // A null order, for example before the event has a value, falls back to
            // SortOrder2.DEFAULT, and the preference is written only when this differs from
            // viewModel.sortOrder.
            val actualSortOrder = sortOrder ?: SortOrder2.DEFAULT
            if (actualSortOrder != viewModel.sortOrder) {
                preferenceEditor?.setSeriesSortOrder(actualSortOrder)
            }
            // Update recycler view content
            val pagingConfig = PagingConfig(pageSize = 20)
            val sortFunction = SeriesSortFunction(
                this,
                categoryId,
                actualSortOrder,
            )
            val newData = Pager(
                config = pagingConfig,
                pagingSourceFactory = { sortFunction() as PagingSource<Int, SeriesResult> }
            ).flow
            updateJob = newData.collectIn(lifecycleScope, viewLifecycleOwner, Dispatchers.IO) {
                adapter.submitData(it)
                // Once submitData returns, the first loaded series is reported as selected, so the
                // info request follows the new content.
                if (adapter.itemCount > 0) {
                    adapter.peek(0)?.let {
                        adapter.onSeriesSelected?.invoke(it)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
