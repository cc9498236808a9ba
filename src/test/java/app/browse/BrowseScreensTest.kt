/*
 * Runs MainActivity over TestApp's server and database and drives the browse screens that the main
 * fragment hosts. Each test starts logged in, with the playlist synced and category 1 chosen. It
 * then changes the main view model's category, updates or navigation events, opens screens through
 * open, and clicks, focuses or long-clicks item views. Checks read the content and nav_panel
 * fragments, the NavController destination and arguments, started intents, toasts and the reports
 * the server received. The helpers at the end turn views into lists of strings.
 */
package app.browse

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import app.dialogs.TrailerPopupDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.robolectric.shadows.ShadowNetwork
import testing.idle
import android.os.Looper
import java.time.Duration
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import app.catchup.CatchupFragment
import app.channeldetails.ChannelDetailsFragment
import app.channels.ChannelsFragment
import app.details.AppDetailsFragment
import app.details2.DetailsViewModel
import app.format.FormatUtils
import app.main.MainViewModel
import app.dialogs.ReportStreamDialog
import app.episodes.EpisodesFragment
import app.home.HomeFragment
import app.home.HomeViewModel
import app.movies.MovieViewModel
import app.movies.MoviesAdapter
import app.movies.MoviesFragment
import app.navigation.NavigationEvent
import app.series.SeasonsFragment
import app.series.SeriesAdapter
import app.series.SeriesFragment
import com.bsmtv.qd.R
import com.google.gson.Gson
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.SortOrder2
import com.welbera.dataprovider.models.User
import home.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.TestApp
import testing.await
import testing.choose
import testing.content
import testing.expect
import testing.click
import testing.holder
import testing.menu
import testing.install
import testing.open
import testing.row
import testing.titles
import testing.waitFor
import com.welbera.androidiptv.views.SearchView
import search.SearchViewModel

/** The browse screens as the main screen opens them through navigation events, over the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own TestApp, which
     * tearDown closes.
     */
    private val app = TestApp()
    /**
     * The component of the application Robolectric runs supplies the sync repository, database and
     * view-model factory; the cast throws if another application class runs.
     */
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
    private lateinit var activity: MainActivity
    /**
     * A getter, read fresh on each use, so after back presses and rebuilt fragments it returns the
     * current primary navigation fragment; the cast throws while any other fragment is primary.
     */
    private val main get() = activity.navHost().childFragmentManager.primaryNavigationFragment as MainFragment

    @Before
    fun start() {
        // Logging in, then syncing, then building the activity means the first screens read a
        // database that already holds the playlist.
        app.login()
        await { component.syncRepository.get().syncPlaylist() }
        // setup() takes the activity through create, start and resume, so the navigation host and
        // MainFragment exist when it returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The navigation panel lists the live categories and chooses the first, as the app starts.
        waitFor { main.viewModel.categoryId.value == 1 }
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun homeOpensFromThePanelWithTheServersRowsWhoseItemsShowTheirDetailsAndOpenTheirScreens() {
        // A second HomeViewModel in its own store, apart from the screen's; the history it saves
        // for movie 202 appears as the Continue watching row.
        val viewModel = ViewModelProvider(ViewModelStore(), component.viewModelFactory)[HomeViewModel::class.java]
        viewModel.saveHistory(History(202, 1, "movie", "Quiet Harbour", null))
        // Adds an installed package so the Apps row lists Weather.
        app.install("com.example.weather")
        // Position 3 of the navigation panel's menu opens home.
        main.childFragmentManager.findFragmentById(R.id.nav_panel)!!.requireView().findViewById<RecyclerView>(R.id.rv_menu).click(3)
        var home = main.content() as HomeFragment
        // Row titles in screen order, each with its item names; reused after each back press,
        // because returning builds a new HomeFragment with the same rows.
        val shown = listOf("Recent movies" to listOf("Quiet Harbour", "Laugh Track", "The Long Road"), "News" to listOf("News One", "News Two"),
            "Drama" to listOf("The Long Road", "Quiet Harbour"), "Crime series" to listOf("City Detectives", "Harbour Watch"),
            "Continue watching" to listOf("Quiet Harbour"), "Recent shows" to listOf("Harbour Watch", "City Detectives"),
            "Apps" to listOf("Weather", "Radio"))
        expect(shown) { home.rows() }
        // focusIndex 0 marks the rows whose first item should take focus, News at index 1 and Apps
        // at index 6; -1 leaves a row unfocused.
        assertEquals(listOf(-1, 0, -1, -1, -1, -1, 0), home.viewModel.sections.value!!.map { it.focusIndex })
        idle()
        idle()
        assertTrue(listOf(1, 6).any { home.item(it, 0).isFocused })   // the first item of a row marked 0 took the focus

        // Row 2 is Drama, whose first item is The Long Road; calling its focus listener directly
        // fills the details with the title, the rating and duration line, and the plot.
        val movie = home.item(2, 0)
        movie.onFocusChangeListener.onFocusChange(movie, true)
        expect(listOf("The Long Road", " \u2605 7.5  1h 45m", "Two brothers cross the country.")) { home.details.lines() }
        // Clicking an app fills the details with its text and starts it by package.
        home.item(6, 0).performClick()
        expect(listOf("Weather", "", "The weather where you are.")) { home.details.lines() }
        assertEquals("com.example.weather", shadowOf(activity).nextStartedActivity.`package`)
        home.item(4, 0).performClick()   // recently watched: nothing
        idle()
        assertSame(home, main.content())

        // Row 1 item 1 is News Two, channel 102: a live item opens its catchup, with the channel
        // details in the panel.
        home.item(1, 1).performClick()
        idle()
        assertEquals(102, (main.content() as CatchupFragment).requireArguments().getInt("channel"))
        assertTrue(main.childFragmentManager.findFragmentById(R.id.nav_panel) is ChannelDetailsFragment)
        // Back builds a new home, so the old reference is stale and is read again from main.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        home = main.content() as HomeFragment
        expect(shown) { home.rows() }
        // Row 3 item 1 is Harbour Watch, series 302, which opens its episodes beside the seasons
        // panel.
        home.item(3, 1).performClick()
        idle()
        assertTrue(main.content() is EpisodesFragment && main.childFragmentManager.findFragmentById(R.id.nav_panel) is SeasonsFragment)
        assertEquals(302, main.content().requireArguments().getInt("series"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        home = main.content() as HomeFragment
        expect(shown) { home.rows() }
        // Row 0 item 1 is Laugh Track, movie 203; a movie click opens a menu, and Play navigates
        // to the movie player.
        home.item(0, 1).performClick()
        home.menu().choose("Play")
        assertEquals(R.id.moviePlayerFragment, navController().currentDestination?.id)
        assertEquals(203, navController().currentBackStackEntry!!.arguments!!.getInt("movieId"))

        // A fresh view model, loading after the stored user's password changes: the load completes
        // without setting sections, which stay null.
        val failed = ViewModelProvider(ViewModelStore(), component.viewModelFactory)[HomeViewModel::class.java]
        app.settings.setUser(User("demo", "wrong"))
        val load = CoroutineScope(Dispatchers.Main).launch { failed.loadSections() }
        waitFor { load.isCompleted }
        assertNull(failed.sections.value)
    }

    @Test
    fun channelsOfACategoryPageTwentyAtATimeAndAClickOpensTheChannelWithItsCatchup() {
        // Adds 100 channels, ids 1001 to 1100, to category 2, so the list spans several pages.
        await { component.database.get().channelDao().insertAll((1..100).map { Channel(1000 + it, 100 + it, "Extra $it", categoryId = 2) }) }
        val channels = main.open(ChannelsFragment::class.java) as ChannelsFragment
        val list = channels.recyclerView
        val adapter = list.adapter as ChannelAdapter
        // The first load holds 60 items, three pages of 20.
        expect(60) { adapter.itemCount }
        // Scrolling to the last loaded item makes the adapter load more; the count stays a
        // multiple of 20, so each load here adds whole pages.
        list.scrollToPosition(59)
        waitFor { adapter.itemCount > 60 }
        assertEquals(0, adapter.itemCount % 20)
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.viewModel.categoryId.value = 0
        expect(listOf(101, 102, 103, 1001)) { adapter.snapshot().items.take(4).map { it.id } }

        main.viewModel.categoryId.value = 1
        // Category 1 holds only the two news channels.
        expect(2) { adapter.itemCount }
        assertEquals(listOf("News One", "News Two"), adapter.snapshot().items.map { it.name })
        // Clicking News One, channel 101, opens its catchup; the panel shows the channel number
        // and name with two spaces between, and the catchup list gets two programmes.
        list.holder(0).itemView.performClick()
        idle()
        val catchup = main.content() as CatchupFragment
        assertEquals(101, catchup.requireArguments().getInt("channel"))
        val panel = main.childFragmentManager.findFragmentById(R.id.nav_panel) as ChannelDetailsFragment
        expect(2) { catchup.adapter.itemCount }
        assertEquals("1  News One", (panel.requireView() as TextView).text)
        assertEquals(listOf("Early News", "Morning Briefing"), catchup.adapter.currentList.map { (it as Catchup).title })
    }

    @Test
    fun catchupShowsTheFocusedProgrammeAndPlaysInTheAppOrInTheChosenPlayer() {
        val catchup = main.open(CatchupFragment::class.java, bundleOf("channel" to 101)) as CatchupFragment
        // The catchup list follows main.viewModel.updates, so posting one programme here replaces
        // what was loaded for the channel.
        main.viewModel.updates.value = listOf(Catchup("Early News", 1_700_000_000, 1_700_005_430, "The night's headlines."))
        val item = catchup.recyclerView.holder(0).itemView
        item.onFocusChangeListener.onFocusChange(item, true)
        // Start and end are seconds: 1_700_000_000 becomes 1_700_000_000_000 ms for the time
        // format, and the end minus the start is 5,430 s, shown as 1h 30m followed by a space.
        assertEquals(listOf("Early News", "Started At : ${main.viewModel.time(1_700_000_000_000)} | 1h 30m ", "The night's headlines."),
            catchup.details.lines())

        // With no stored player choice, a click plays inside the app on the catchup player
        // destination.
        item.performClick()
        idle()
        assertEquals(R.id.catchupPlayerFragment, navController().currentDestination?.id)
        assertEquals(101, navController().currentBackStackEntry!!.arguments!!.getInt("channel"))

        activity.onBackPressedDispatcher.onBackPressed()
        // Storing a PlayerItem as JSON under catchup_player makes the next click hand the stream
        // to that package with ACTION_VIEW instead.
        app.settings.sharedPreferences.edit().putString("catchup_player", Gson().toJson(PlayerItem(7, "Other", "org.example.player"))).commit()
        val again = main.content() as CatchupFragment
        again.recyclerView.holder(0).itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.example.player", intent.`package`)
        // The stream URL carries the duration in whole minutes, 5,430 s giving 90, and ends with
        // the channel id and .ts.
        assertTrue(intent.dataString!!.startsWith(app.server.url + "timeshift/demo/demo123/90/") && intent.dataString!!.endsWith("/101.ts"))
    }

    @Test
    fun moviesOfACategoryInTheStoredOrderShowTheirInfoPlayAndBecomeFavourites() {
        // Category 1 holds the two Drama movies, listed first in the default order.
        main.viewModel.categoryId.value = 1
        val movies = main.open(MoviesFragment::class.java) as MoviesFragment
        val adapter = movies.recyclerView.adapter as MoviesAdapter
        expect(listOf("The Long Road", "Quiet Harbour")) { adapter.names() }
        // DATE_ADDED reverses the two; a new MovieViewModel reads the same order back, so the
        // order outlives the screen's view model.
        movies.moviesViewModel.sortOrder.value = SortOrder2.DATE_ADDED
        expect(listOf("Quiet Harbour", "The Long Road")) { adapter.names() }
        assertEquals(SortOrder2.DATE_ADDED, ViewModelProvider(ViewModelStore(), component.viewModelFactory)[MovieViewModel::class.java].sortOrder.value)

        // After the sort, position 1 is The Long Road.
        val poster = movies.recyclerView.holder(1).itemView
        poster.onFocusChangeListener.onFocusChange(poster, true)
        expect("The Long Road") { movies.details.lines()[0] }
        assertEquals(listOf("The Long Road", " \u2605 7.5  1h 45m", "Two brothers cross the country."), movies.details.lines())

        // A long click toggles the favourite. Here it adds one, and category 0, the favourites,
        // then shows only this movie; a second long click removes it and empties the list.
        poster.performLongClick()
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
        main.viewModel.categoryId.value = 0
        expect(listOf("The Long Road")) { adapter.names() }
        movies.recyclerView.holder(0).itemView.performLongClick()
        expect(0) { adapter.itemCount }

        // Back in category 1 the stored DATE_ADDED order still holds, so position 1 is The Long
        // Road, movie 201.
        main.viewModel.categoryId.value = 1
        expect(listOf("Quiet Harbour", "The Long Road")) { adapter.names() }
        movies.recyclerView.holder(1).itemView.performClick()
        movies.menu().choose("Play")
        assertEquals(R.id.moviePlayerFragment, navController().currentDestination?.id)
        assertEquals(201, navController().currentBackStackEntry!!.arguments!!.getInt("movieId"))
    }

    @Test
    fun seriesOpenWithTheirSeasonsAndTheEpisodeMenuFollowsTheWatchStatus() {
        // the default category loads after a short delay, which leaving the screen drops
        main.viewModel.categoryId.value = 0
        main.open(SeriesFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // A second of looper time covers the delay, so a load still queued would run within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        main.viewModel.categoryId.value = 1
        val series = main.open(SeriesFragment::class.java) as SeriesFragment
        val adapter = series.recyclerView.adapter as SeriesAdapter
        expect(listOf("City Detectives", "Harbour Watch")) { adapter.snapshot().items.map { it.name } }
        // The series sort is stored in preferences by its enum name, under key_series_sort_order2.
        series.viewModel.sortOrderEvent.value = SortOrder2.DATE_ADDED
        expect(listOf("Harbour Watch", "City Detectives")) { adapter.snapshot().items.map { it.name } }
        assertEquals("DATE_ADDED", app.settings.sharedPreferences.getString("key_series_sort_order2", null))

        // After the sort, position 1 is City Detectives; a click shows season 1's episodes, with
        // the seasons list in the panel.
        series.recyclerView.holder(1).itemView.performClick()
        idle()
        val seasons = main.childFragmentManager.findFragmentById(R.id.nav_panel) as SeasonsFragment
        var episodes = main.content() as EpisodesFragment
        expect(listOf("1. Pilot", "2. The Witness")) { episodes.titles() }
        val seasonList = seasons.requireView() as android.widget.ListView
        expect(2) { seasonList.count }
        // Clicks position 1 of the seasons list, season 2, which replaces the content with that
        // season's single episode.
        seasonList.performItemClick(null, 1, 1)
        idle()
        episodes = main.content() as EpisodesFragment
        expect(listOf("1. Return")) { episodes.titles() }

        // With no watch status, the episode menu has no resume entries.
        episodes.recyclerView.holder(0).itemView.performLongClick()
        assertEquals(listOf("Play", "Open With"), episodes.menu().titles())
        episodes.menu().choose("Play")
        assertEquals(R.id.seriesPlayerFragment, navController().currentDestination?.id)
        val args = navController().currentBackStackEntry!!.arguments!!
        // Play passes the season's episodes as a serializable list, with isResume false.
        assertEquals(listOf(3021), (args.getSerializable("episodes") as List<*>).map { (it as Episode).id })
        assertEquals(false, args.getBoolean("isResume"))

        // Records 150 s of playback for episode 3021 of series 301; waiting for the database row
        // makes sure the status exists before the list is read again.
        episodes.detailsViewModel.updateSeriesStatus(150_000, 301, 3021)
        waitFor { runBlocking { component.database.get().seriesStatusDao().getStatus(3021) } != null }
        activity.onBackPressedDispatcher.onBackPressed()
        episodes = main.content() as EpisodesFragment
        // The title gains the status after two spaces, and the menu then offers continuing and
        // starting over.
        expect(listOf("1. Return  watching")) { episodes.titles() }
        episodes.recyclerView.holder(0).itemView.performLongClick()
        val menu = episodes.menu()
        assertEquals(listOf("Continue Watching", "Start Over", "Open With"), menu.titles())
        // Open With opens a nested menu of players; Default player again plays in the app.
        menu.choose("Open With")
        assertEquals(listOf("Default player", "VLC", "MX Player"), menu.menu().titles())
        menu.menu().choose("Default player")
        assertEquals(R.id.seriesPlayerFragment, navController().currentDestination?.id)
    }

    @Test
    fun detailsPanelTextOfAMovieASeriesAnEpisodeAndAnAppItem() {
        // MoviesFragment is an AppDetailsFragment, whose details view and view model this test
        // drives directly.
        val screen = main.open(MoviesFragment::class.java) as AppDetailsFragment
        // Sends one InfoData to the details actor and waits until the text changes, so each call
        // must produce lines that differ from the ones before it.
        fun show(type: Int, data: Any): List<String> {
            val before = screen.details.lines()
            screen.detailsViewModel.infoActor.trySend(DetailsViewModel.InfoData(type, data))
            waitFor { screen.details.lines() != before }
            return screen.details.lines()
        }
        // Type 1 takes a movie id and type 2 a series id, both looked up in the database; a series
        // shows its season count where a movie shows its duration.
        assertEquals(listOf("Laugh Track", " \u2605 6.1  1h 30m", "A sitcom writer loses his jokes."), show(1, 203))
        assertEquals(listOf("City Detectives", " \u2605 8.0    2 Seasons", "Two detectives, one city."), show(2, 301))
        val episode = Episode(3011, "Pilot", 1, 1, 1_350_000, 2_700_000, status = "watching")
        // A position of 1_350_000 ms out of 2_700_000 ms shows as 22:30 elapsed, 50% and 45m long;
        // the episode's third line is empty.
        assertEquals(listOf("Pilot", "Season 1, Episode 1 , 22:30 50% 45m", ""), show(3, episode))
        // An AppItem supplies its own text and leaves the middle line empty.
        assertEquals(listOf("Weather", "", "The weather where you are."), show(4, AppItem(401, "Weather", "The weather where you are.")))
    }

    @Test
    fun watchStatusPastTwoMinutesIsWatchingElseWatchedAndShowsInTheList() {
        // Category -1 lists every movie, three here.
        main.viewModel.categoryId.value = -1
        val movies = main.open(MoviesFragment::class.java) as MoviesFragment
        val adapter = movies.recyclerView.adapter as MoviesAdapter
        expect(3) { adapter.itemCount }
        // 150_000 ms is past two minutes and becomes watching; exactly 120_000 becomes watched, so
        // only a position above two minutes counts as watching. Movie 203 never gets a status and
        // stays null, which is why the wait skips it.
        movies.detailsViewModel.updateMovieStatus(150_000, 201)
        movies.detailsViewModel.updateMovieStatus(120_000, 202)
        waitFor { adapter.snapshot().items.all { it.id == 203 || it.status != null } }
        assertEquals(listOf("watching", "watched", null), adapter.snapshot().items.map { it.status })
        assertEquals(listOf(150_000L, 120_000L, null), adapter.snapshot().items.map { it.position })
    }

    @Test
    fun aReportAboutAMovieReachesTheServer() {
        // Category 2 holds only Laugh Track, movie 203.
        main.viewModel.categoryId.value = 2
        val movies = main.open(MoviesFragment::class.java)
        expect(1) { movies.recyclerView().adapter!!.itemCount }
        movies.recyclerView().holder(0).itemView.performClick()
        // Report opens a ReportStreamDialog as a child of the movies fragment, titled with the
        // movie's name.
        movies.menu().choose("Report")
        idle()
        val dialog = movies.childFragmentManager.fragments.filterIsInstance<ReportStreamDialog>().single()
        assertEquals("Report a problem with Laugh Track", dialog.requireView().findViewById<TextView>(R.id.txt_title).text)
        dialog.requireView().findViewById<EditText>(R.id.et_message).setText("No sound")
        dialog.requireView().findViewById<View>(R.id.btn_submit).performClick()
        waitFor { app.server.reports.isNotEmpty() }
        // The server records a JSON body with the id, the type movie and the typed message.
        assertEquals("""{"id":203,"type":"movie","msg":"No sound"}""", app.server.reports.single().toString())
    }

    @Test
    fun theTrailerOfAMovieOpensTheYouTubePlayerWithItsVideoAndAMovieWithoutOneOpensNothing() {
        val movies = main.open(MoviesFragment::class.java) as MoviesFragment
        // Only the movie with a trailer opens a dialog, so exactly one TrailerPopupDialog exists
        // afterwards.
        for (position in listOf(1, 0)) {   // Quiet Harbour has no trailer, The Long Road's is trailer0201
            movies.recyclerView.holder(position).itemView.performClick()
            movies.menu().choose("Trailer")
        }
        waitFor { movies.childFragmentManager.fragments.any { it is TrailerPopupDialog } }
        val dialog = movies.childFragmentManager.fragments.filterIsInstance<TrailerPopupDialog>().single()
        assertEquals("trailer0201", dialog.videoId)

        // The player view loads the web player once the network is there; the page reports the player ready.
        val connectivity = app.context.getSystemService(ConnectivityManager::class.java)
        // The connectivity shadow holds the registered network callbacks; calling onAvailable on
        // each tells the player view that a network is up.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
        // Walks the dialog's view tree level by level: each step replaces the views with their
        // children, an empty level ends the sequence, and flattening finds the single WebView.
        val web = generateSequence(listOf(dialog.requireView())) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filterIsInstance<WebView>().single()
        // The page's JavaScript bridge; calling its ready methods as the page would makes the
        // player load the video.
        val page = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        page.sendYouTubeIFrameAPIReady()
        page.sendReady()
        idle()
        // The player loads the video id from the dialog, starting at 0.0.
        assertEquals("javascript:loadVideo('trailer0201',0.0)", shadowOf(web).lastLoadedUrl)
        dialog.dismiss()
        idle()
        // Dismissing the dialog destroys its WebView.
        assertTrue(shadowOf(web).wasDestroyCalled())

        // the dialog as the framework recreates it (after a rotation), with its arguments
        val again = movies.childFragmentManager.fragmentFactory.instantiate(app.context.classLoader, TrailerPopupDialog::class.java.name) as TrailerPopupDialog
        again.arguments = dialog.arguments
        again.show(movies.childFragmentManager, null)
        idle()
        assertEquals("trailer0201", again.videoId)
    }

    @Test
    fun searchListsLiveChannelsThenPostersAndTheirClicksAndLongClicksOpenThem() {
        main.open(SearchViewModel::class.java)
        fun field() = main.content().requireView().findViewById<SearchView>(R.id.search_view)
        fun results() = main.content().requireView().findViewById<RecyclerView>(R.id.rv_results)
        // Typing News gives two live channels, which are view type 2.
        field().setText("News")
        expect(2) { results().adapter!!.itemCount }
        assertEquals(2, results().adapter!!.getItemViewType(0))
        // A click on a channel result sets the main view model's current programme; a long click
        // opens that channel's catchup, here News Two, channel 102.
        results().holder(0).itemView.performClick()
        expect("News at the Hour") { main.viewModel.program.value?.title }
        results().holder(1).itemView.performLongClick()
        idle()
        assertEquals(102, main.content().requireArguments().getInt("channel"))
        assertTrue(main.content() is CatchupFragment && main.childFragmentManager.findFragmentById(R.id.nav_panel) is ChannelDetailsFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Harbour gives two poster results of view type 1: the movie Quiet Harbour first, then the
        // series Harbour Watch, whose click opens its episodes.
        field().setText("Harbour")
        expect(listOf(1, 1)) { (0 until results().adapter!!.itemCount).map { results().adapter!!.getItemViewType(it) } }
        results().holder(1).itemView.performClick()
        idle()
        assertTrue(main.content() is EpisodesFragment && main.childFragmentManager.findFragmentById(R.id.nav_panel) is SeasonsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The movie result goes straight to the player with movieId 202, with no menu chosen.
        results().holder(0).itemView.performClick()
        assertEquals(202, navController().currentBackStackEntry!!.arguments!!.getInt("movieId"))
    }

    /**
     * The television qualifier makes Robolectric report a television UI mode.
     */
    @Test
    @Config(qualifiers = "television")
    fun onTvTheCatchupPlaysThroughTheTvDestinationAndAChannelWithoutArchiveHasNoCatchup() {
        // Opens channel 102's details in the panel and its catchup as content, through one event.
        main.viewModel.navigationEvents.value = NavigationEvent(
            Pair(ChannelDetailsFragment::class.java, bundleOf("channel" to 102)), Pair(CatchupFragment::class.java, bundleOf("channel" to 102)), true)
        idle()
        // Channel 102 has no archive, so updates settle on an empty list.
        waitFor { main.viewModel.updates.value != null }
        assertEquals(emptyList<Catchup>(), main.viewModel.updates.value)
        // A 30 s programme: under a minute the duration part is empty, and the line ends after the
        // bar.
        main.viewModel.updates.value = listOf(Catchup("Late", 1_700_000_000, 1_700_000_030))
        val catchup = main.content() as CatchupFragment
        val item = catchup.recyclerView.holder(0).itemView
        item.onFocusChangeListener.onFocusChange(item, true)
        assertEquals("Started At : ${main.viewModel.time(1_700_000_000_000)} | ", catchup.details.lines()[1])
        item.performClick()
        idle()
        // The catchup player is reached with mainFragment as the previous back stack entry.
        assertEquals(R.id.catchupPlayerFragment, navController().currentDestination?.id)
        assertEquals(R.id.mainFragment, navController().previousBackStackEntry?.destination?.id)
    }

    // helpers

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /**
     * The NavController of the activity's nav_host fragment, read anew on each call.
     */
    private fun navController(): NavController = activity.navHost().navController

    private fun Fragment.recyclerView() = (this as AppDetailsFragment).recyclerView

    private fun MoviesAdapter.names() = snapshot().items.map { it.name }

    /**
     * Only positions with a bound TextView holder count; mapNotNull drops the rest, so a long list
     * gives only what is laid out.
     */
    private fun EpisodesFragment.titles() = (recyclerView.adapter as ListAdapter<*, *>).let { adapter ->
        (0 until adapter.itemCount).mapNotNull { (recyclerView.findViewHolderForAdapterPosition(it)?.itemView as? TextView)?.text?.toString() }
    }

    /**
     * The details view's children 1 to 3 as text: title, detail line and description; child 0 is
     * skipped.
     */
    private fun DetailsView.lines() = (1..3).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Formats with the view model's own time format, so the expected start text matches the
     * screen's.
     */
    private fun MainViewModel.time(millis: Long) = FormatUtils.formatTime(millis, getTimeFormat())

    /** The home screen's rows as they show: each title with the names of the row's items. */
    private fun HomeFragment.rows() = (0 until (contentList.adapter?.itemCount ?: 0)).map { position ->
        val row = contentList.row(position)
        // Only the laid-out children of each row's item list are read.
        row.findViewById<TextView>(R.id.row_title).text.toString() to
            row.findViewById<RecyclerView>(R.id.row_items).children.map { it.findViewById<TextView>(R.id.txt_channel_name).text.toString() }.toList()
    }

    /**
     * getChildAt counts laid-out children, so the position matches the adapter position only while
     * the row is scrolled to its start.
     */
    private fun HomeFragment.item(row: Int, position: Int): View =
        contentList.row(row).findViewById<RecyclerView>(R.id.row_items).getChildAt(position)
}
