/*
 * Base fragment for details screens: it shows a content list or a progress bar and turns user
 * choices into actions. Subclasses supply the view model, whose loading flag switches between the
 * list and the spinner. The shared details view model receives info requests, favourite changes
 * and stream reports. Movie and series entries open a context menu through showMenu, and the
 * chosen entry id decides whether to navigate to a player, open the series panes, toggle a
 * favourite or open the report dialog. Installed apps start directly; otherwise an install dialog
 * offers their link.
 */
package app.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channels.FragmentObserver
import app.details2.BaseDetailsFragment
import app.details2.DetailsViewModel
import app.details2.InfoType
import app.details2.ShowMovieMenuAction
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.dialogs.ContextMenuDialog
import app.dialogs.ReportStreamDialog
import app.episodes.EpisodesFragment
import app.main.MoviePlayerDirections
import app.main.SeriesPlayerDirections
import app.menu.ContextMenuEntry
import app.navigation.NavigationEvent
import app.playback.PlaybackSource
import app.series.SeasonsFragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SeriesResult
import app.dialogs.InstallDialog
import di.ViewModelFactory
import com.bsmtv.qd.R
import app.binding.DetailsBinding as FragmentContentBinding
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import utils.coroutines.applyWindowAlignment
import utils.coroutines.hasFixedLayout
import utils.coroutines.viewBinding

abstract class AppDetailsFragment(factory : ViewModelFactory) : BaseDetailsFragment(factory) {

    val binding by viewBinding(FragmentContentBinding::bind)

    /**
     * Assigned in onCreateView from the freshly inflated layout, so it can be used only from then
     * on.
     */
    final override lateinit var details: DetailsView

    /**
     * Cleared in onCreate and set in onPause; subclasses can read it to tell whether the fragment
     * has been paused since it was created.
     */
    @JvmField
    protected var paused = false

    abstract val viewModel: BaseAppViewModel

    /**
     * Casts the binding's list view to RecyclerView; recyclerView below returns this same view.
     */
    val contentList: RecyclerView
        get() = binding.rvContent as RecyclerView

    val recyclerView: RecyclerView get() = contentList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied
        // here; the container attaches the returned view itself.
        val binding = FragmentContentBinding.bind(inflater.inflate(R.layout.fragment_content, null, false))
        details = binding.details
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsViewModel.infoData.observe(viewLifecycleOwner, FragmentObserver(2, this))

        // Only a leanback vertical grid gets these settings, a single column and the window
        // alignment; a plain RecyclerView is left as it is.
        contentList.apply {
            if (this is VerticalRecyclerView) {
                setNumColumns(1)
                applyWindowAlignment()
            }
        }
        // A true value hides the list and shows the progress bar; false or null does the reverse.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                with(binding) {
                    rvContent.isGone = true
                    progressBar.isVisible = true
                }
            } else {
                with(binding) {
                    rvContent.isVisible = true
                    progressBar.isGone = true
                }
            }
        }
    }

    fun launchApp(app: AppItem) {
        // The launch intent is looked up once to decide and again to start; if the second lookup
        // returns null, the !! throws.
        if (requireContext().packageManager?.getLaunchIntentForPackage(app.packageName) != null) {
            startActivity(context?.packageManager?.getLaunchIntentForPackage(app.packageName)!!)
        } else {
            //not installed show install dialog
            InstallDialog().also {
                it.manager = childFragmentManager
                it.title = "Install ${app.name}"
                it.setCancelable(true)
                it.message = app.name + " not installed on your device. \nDo you want to install ${app.name}?"
                it.positiveText = "Install"
                it.positiveListener = { dialog, _ ->
                    dialog?.dismiss()
                    try {
                        // If no activity can handle the link, startActivity throws; the exception
                        // is caught below and only a toast is shown.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.url))
                        startActivity(intent)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(requireContext(), "Link cannot be opened", Toast.LENGTH_SHORT).show()

                    }
                }
                it.negativeText = "Cancel"
                it.negativeListener = { dialog, _ ->
                    dialog?.dismiss()
                }
            }.show()
        }
    }


    /** The movie's menu: play it (continue or start over while it is being watched), its trailer, a report about its stream. */
    fun playMovie(movie: MovieResult) {
        // Entry ids carry the meaning: 1 resumes, 2 plays from the start, 3 is the trailer and 4
        // the report. A movie with status "watching" gets entries 1, 2, 3, 4; any other status
        // gets 2, 3, 4, with 2 labelled Play.
        val play = if (movie.status == "watching") {
            listOf(ContextMenuEntry(1, getString(R.string.browse_continue)), ContextMenuEntry(2, getString(R.string.browse_start_over)))
        } else listOf(ContextMenuEntry(2, getString(R.string.browse_play)))
        showMenu(movie.name, play + ContextMenuEntry(3, getString(R.string.browse_trailer)) + ContextMenuEntry(4, getString(R.string.browse_report))) {
            when (it) {
                // resume is true only for id 1, so Play and Start over both start from the
                // beginning.
                1, 2 -> findNavController().navigate(MoviePlayerDirections(movie.id, resume = it == 1))
                // Runs in the view's lifecycle scope, so the trailer menu coroutine is cancelled
                // when the view is destroyed.
                3 -> viewLifecycleOwner.lifecycleScope.launch { ShowMovieMenuAction(this@AppDetailsFragment, movie).showMenu() }
                else -> report(movie.id, "movie", movie.name)
            }
        }
    }

    /** Adds the movie to the favourites or removes it, and says so when [notify]. */
    fun setFavorite(movie: MovieResult, notify: Boolean) {
        // The flag is flipped on the passed object itself before the request, so two calls restore
        // the original state; for example, false becomes true and addFavorite is called.
        movie.isFavorite = !movie.isFavorite
        setFavorite(movie.id, "movie", movie.isFavorite, notify)
    }

    private fun setFavorite(id: Int, type: String, favorite: Boolean, notify: Boolean) {
        // The new state picks the call: true adds and false removes, and the toast text follows
        // the same value.
        if (favorite) detailsViewModel.addFavorite(id, type) else detailsViewModel.removeFavorite(id, type)
        if (notify) {
            Toast.makeText(requireContext(), if (favorite) R.string.browse_favorite_added else R.string.browse_favorite_removed, Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens the series: its seasons in the navigation panel, the episodes of the first season in the content pane. */
    fun openSeries(seriesId: Int) {
        // Season 1 is always chosen for the episodes pane; setting the shared LiveData value
        // directly requires the main thread.
        val series = bundleOf("series" to seriesId)
        sharedViewModel.navigationEvents.value = NavigationEvent(
            Pair(SeasonsFragment::class.java, series), Pair(EpisodesFragment::class.java, bundleOf("series" to seriesId, "season" to 1)), true
        )
    }

    /** Shows the series' details and, with [menu], its menu: open, favourite, report. */
    fun showSeriesInfo(series: SeriesResult, menu: Boolean) {
        // trySend does not suspend, and its result is ignored, so a request the channel cannot
        // accept is dropped.
        detailsViewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_SERIES, series.seriesId))
        if (!menu) return
        // The label reflects the state before the toggle: a favourite series offers Remove, any
        // other series offers Add.
        val favorite = if (series.isFavorite) R.string.browse_favorite_remove else R.string.browse_favorite_add
        showMenu(series.name, listOf(ContextMenuEntry(1, getString(R.string.browse_open)), ContextMenuEntry(2, getString(favorite)),
            ContextMenuEntry(4, getString(R.string.browse_report)))) {
            // Id 4 and any other id fall through to the report branch.
            when (it) {
                1 -> openSeries(series.seriesId)
                2 -> {
                    series.isFavorite = !series.isFavorite
                    setFavorite(series.seriesId, "series", series.isFavorite, true)
                }
                else -> report(series.seriesId, "series", series.name)
            }
        }
    }

    /** Plays the episodes in the series player from the one at [index]; [forceResume] starts at its saved position. */
    fun playEpisodes(episodes: List<Episode>, index: Int, forceResume: Boolean, source: PlaybackSource) {
        // The list is copied into an ArrayList for the navigation arguments; resume is true when
        // it is forced or when the source is PlaybackSource.Resume.
        findNavController().navigate(SeriesPlayerDirections(ArrayList(episodes), index, forceResume || source == PlaybackSource.Resume))
    }

    private fun report(id: Int, type: String, title: String?) {
        ReportStreamDialog().also {
            // A null title becomes an empty string in the formatted message.
            it.message = getString(R.string.browse_report_title, title ?: "")
            // The submitted text goes to the details view model together with the item id and its
            // type string.
            it.onSubmit = { message -> detailsViewModel.report(id, type, message) }
        }.show(childFragmentManager, null)
    }

    private fun showMenu(title: String?, entries: List<ContextMenuEntry>, onSelected: (Int) -> Unit) {
        ContextMenuDialog().apply {
            this.title = title ?: ""
            // The dialog is dismissed before the callback runs, so the callback can open another
            // dialog or navigate without this menu still showing.
            onMenuSelected = { dismiss(); onSelected(it.id) }
            submitItems(ArrayList(entries))
        }.show(childFragmentManager, null)
    }

    /**
     * The manager is applied only when hasFixedLayout reports false; otherwise the current layout
     * manager stays.
     */
    fun applyLayoutManager(manager: GridLayoutManager) {
        if (!hasFixedLayout()) {
            contentList.layoutManager = manager
        }
    }
}
