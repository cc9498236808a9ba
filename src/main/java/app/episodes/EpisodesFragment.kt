/*
 * Shows one season's episodes as a single-column list and handles focus, click and options presses
 * on its rows. The series and season come from the arguments and go into the view model before a
 * reload, and the view model's episodes LiveData feeds the adapter. A click or options press sets
 * suppressAutoPlay, which onViewCreated checks before reloading and onResume clears after one
 * second.
 */
package app.episodes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.ContextMenuDialog
import app.details.AppDetailsFragment
import app.details.BaseAppViewModel
import app.details2.DetailsViewModel
import app.details2.InfoType
import app.details2.MenuSelectionHandler
import app.episodes.adapter.EpisodesAdapter
import app.menu.ContextMenuEntry
import app.playback.PlaybackSource
import di.ViewModelFactory
import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EpisodesFragment(
    factory: ViewModelFactory,
    private val episodesAdapter: EpisodesAdapter
): AppDetailsFragment(factory) {

    override val viewModel: EpisodeViewModel by viewModels { factory }
    override val detailsViewModel get() = viewModel

    /**
     * Focusing a row sends that episode to the view model's info channel; trySend does not
     * suspend, and the trailing let {} makes the lambda return Unit.
     */
    private val episodeSelectListener = { episode: Episode ->
        viewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_EPISODE, episode)).let {}
    }

    // Set while the user interacts with an episode so the current episode is not re-selected
    private var suppressAutoPlay = false

    private val episodeClickListener = { episode: Episode ->
        val items = viewModel.episodes.value
        if (items != null) {
            // indexOf matches by equals, so the clicked episode is expected to be in the current
            // list; the whole list and this index go to playEpisodes.
            val index = items.indexOf(episode)
            // Set before playback so that a view created again on return skips the reload in
            // onViewCreated.
            suppressAutoPlay = true
            playEpisodes(items, index, forceResume = true, PlaybackSource.Restart)
        }
    }

    private val episodeOptionsListener = { episode: Episode ->
        suppressAutoPlay = true
        val items = viewModel.episodes.value
        if (items != null) {
            val itemIndex = items.indexOf(episode)
            val tempFocusItem = items[itemIndex]
            ContextMenuDialog().apply {
                title = tempFocusItem.title
                this.onMenuSelected = MenuSelectionHandler(this@EpisodesFragment, items, itemIndex, this)
            }.let { dialog ->
                buildList {
                    // A "watching" status offers Continue Watching (id 1) and Start Over (id 2);
                    // any other status, null included, offers only Play, which reuses id 2.
                    val startFrom = tempFocusItem.watchStatus
                    if (startFrom == "watching") {
                        add(
                            ContextMenuEntry(
                                1,
                                "Continue Watching"
                            )
                        )
                        add(
                            ContextMenuEntry(
                                2,
                                "Start Over"
                            )
                        )
                    } else {
                        add(ContextMenuEntry(2, "Play"))
                    }

                    // Player entries are offset by 100 from the player id
                    val openWithEntries = buildList {
                        // For example, a player with id 5 becomes entry 105, which keeps player
                        // entries apart from ids 1 to 3.
                        viewModel.getPlayerItems().forEachIndexed { _, player ->
                            add(
                                ContextMenuEntry(
                                    id = player.id + 100,
                                    title = player.name
                                )
                            )
                        }
                    }
                    add(
                        ContextMenuEntry(
                            id = 3,
                            title = "Open With",
                            items = openWithEntries
                        )
                    )

                }.let { items ->
                    dialog.submitItems(ArrayList(items))
                }

                // The child fragment manager ties the dialog to this fragment.
                dialog.show(childFragmentManager, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseViewModel.navigationEvent.observe(viewLifecycleOwner, Observer { onBaseNavigationEvent(it) })

        viewModel.episodes.observe(viewLifecycleOwner, Observer(episodesAdapter::submitList))
        episodesAdapter.selectListener = episodeSelectListener
        episodesAdapter.clickListener = episodeClickListener
        episodesAdapter.optionsListener = episodeOptionsListener

        recyclerView.let {
            // A one-column grid lays rows out as a list; a leanback VerticalGridView also gets its
            // own column count set to one.
            applyLayoutManager(GridLayoutManager(requireContext(), 1))
            it.adapter = episodesAdapter
            if (it is VerticalRecyclerView) {
                it.setNumColumns(1)
            }
        }

        // The series and season to list come with the arguments (AppDetailsFragment.openSeries, SeasonsFragment).
        arguments?.let { viewModel.currentEpisode = EpisodeRequest(it.getInt("series"), it.getInt("season", 1)) }

        // The reload runs only when no press has just set the flag and the arguments supplied a
        // request.
        if (!suppressAutoPlay) {
            viewModel.currentEpisode?.let {
                viewModel.reload()
            }
        }

        lifecycleScope.launch {
            // The coroutine starts on the main thread and is cancelled with the fragment's
            // lifecycle; after updateTimestamps returns, the rows are refreshed on Main.
            viewModel.updateTimestamps()
            withContext(Dispatchers.Main) {
                episodesAdapter.refreshItems()
            }
        }
    }

    override fun onPause() {
        baseViewModel.navigationEvent.removeObservers(viewLifecycleOwner)
        viewModel.episodes.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onResume() {
        // This coroutine is not tied to the lifecycle; after one second it clears the flag, so
        // later view creations reload again.
        val timerJob = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            suppressAutoPlay = false
        }
        timerJob.start()

        super.onResume()
    }

    /**
     * The same instance as viewModel, typed as BaseAppViewModel for its navigation events.
     */
    val baseViewModel: BaseAppViewModel get() = viewModel

    companion object {
        const val INITIAL_INDEX = 0
    }
}
