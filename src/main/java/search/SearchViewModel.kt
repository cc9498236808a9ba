package search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupFragment
import app.channeldetails.ChannelDetailsFragment
import app.episodes.EpisodesFragment
import app.main.MainViewModel
import app.main.MoviePlayerDirections
import app.navigation.NavigationEvent
import app.search.SearchAdapter
import app.search.SearchSource
import app.series.SeasonsFragment
import com.bsmtv.qd.R
import com.welbera.androidiptv.views.SearchView
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.SearchResult
import di.ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.Injection

/**
 * The search screen, under the name ServiceFactory builds it with (the view-model factory and its adapter): what is
 * typed in the search field is looked up in the database, live channels first, then movie and series posters. A
 * click plays a channel in the main screen, plays a movie or opens a series; a long click on a channel opens its
 * details and catch-up, as a click in the channel list does.
 */
class SearchViewModel(factory: ViewModelFactory, private val adapter: SearchAdapter) : Fragment(R.layout.fragment_search) {
    /**
     * Scoped to the parent fragment, so playing and navigating go through the main screen's view
     * model.
     */
    private val sharedViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() }) { factory }
    private var search: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val database = Injection.getComponent(this).database.get()
        view.findViewById<RecyclerView>(R.id.rv_results).let {
            // Four results to a row.
            it.layoutManager = GridLayoutManager(requireContext(), 4)
            it.adapter = adapter
        }
        adapter.onItemClickListener = { open(it) }
        // Opens the details and catch-up of the channel with the result's id; both screens get the
        // same bundle.
        adapter.onItemLongClickListener = { result ->
            val channel = bundleOf("channel" to result.id)
            sharedViewModel.navigationEvents.value =
                NavigationEvent(Pair(ChannelDetailsFragment::class.java, channel), Pair(CatchupFragment::class.java, channel), true)
        }
        // Each change cancels the search before it, so results of an older query are never
        // submitted after a newer one's. The job lives in the view's scope and stops with it.
        view.findViewById<SearchView>(R.id.search_view).onTextChanged = { query ->
            search?.cancel()
            search = viewLifecycleOwner.lifecycleScope.launch {
                // Pages of 20 rows. collectLatest drops a paging list still being submitted once a
                // newer one arrives.
                Pager(PagingConfig(20)) { SearchSource(database, query) }.flow.collectLatest { adapter.submitData(it) }
            }
        }
    }

    private fun open(result: SearchResult) {
        // Any type other than "live" and "movie" is opened as a series at its first season. A
        // movie always starts from its beginning (resume = false).
        when (result.type) {
            "live" -> sharedViewModel.playMedia(Channel(id = result.id, name = result.name))
            "movie" -> findNavController().navigate(MoviePlayerDirections(result.id, resume = false))
            else -> sharedViewModel.navigationEvents.value = NavigationEvent(Pair(SeasonsFragment::class.java, bundleOf("series" to result.id)),
                Pair(EpisodesFragment::class.java, bundleOf("series" to result.id, "season" to 1)), true)
        }
    }
}
