package app.navigation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.channels.ChannelsFragment
import app.feature.apps.AppListFragment
import app.home.HomeFragment
import app.menu.MenuAdapter
import app.movies.MoviesFragment
import app.parental.ParentalFragment
import app.repository.CategoryRepository
import app.series.SeriesFragment
import app.settings.SettingsFragment
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Menu
import di.ViewModelFactory
import extensions.launchWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import search.SearchViewModel

/**
 * The main screen's navigation panel: the action icons, the categories of its type (the argument "type": live, the
 * default, movie or series), then an entry per screen. The chosen category (clicked or selected) becomes the shared
 * view model's categoryId, which the screen of the content pane follows; a click on a screen entry opens that screen.
 */
class CategoryNavigationFragment(factory: ViewModelFactory, private val menuAdapter: MenuAdapter) :
    NavigationFragment(factory, menuAdapter) {
    private val menuViewModel: CategoryMenuViewModel by viewModels { factory }

    override fun getNavigationState(): MenuViewModel = menuViewModel

    /** The screen entries follow the categories. */
    private fun categoryCount() = menuAdapter.currentList.size - SCREENS.size

    override fun onItemClick(position: Int) {
        // A category's position gives a negative index, which getOrNull turns into null, so it is
        // chosen like a selection. For example, with 5 categories, position 6 is SCREENS[1].
        val (_, content, type) = SCREENS.getOrNull(position - categoryCount()) ?: return onItemSelected(position)
        // A typed screen brings the panel of its categories; the others keep the panel as it is (no panel).
        val panel = Pair(if (type == null) null else CategoryNavigationFragment::class.java, bundleOf("type" to type))
        viewModel.navigationEvents.value = NavigationEvent(panel, Pair(content, null), true)
    }

    override fun onItemSelected(position: Int) {
        // Only a category is chosen on selection; the grid reports no selection (-1) while it holds none.
        if (position >= categoryCount()) return
        val category = menuAdapter.currentList.getOrNull(position) ?: return
        // The index is kept in the view model, so it outlives the view.
        menuViewModel.selectedIndex = position
        viewModel.categoryId.value = category.id
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No argument, or no "type", means the live categories.
        val type = arguments?.getString("type") ?: "live"
        val screens = SCREENS.map { Menu(title = getString(it.first)) }
        // menus delivers each list once: every new view gets the current categories, then their changes.
        viewLifecycleOwner.launchWithLifecycle { menuViewModel.categories(type).collect { menuViewModel.menus.value = it + screens } }
    }

    /**
     * Their order is their order at the end of the panel; categoryCount assumes they are always
     * its last entries.
     */
    companion object {
        /** The screen entries: their title, the screen and the type of the categories it follows. */
        val SCREENS: List<Triple<Int, Class<out Fragment>, String?>> = listOf(
            Triple(R.string.nav_home, HomeFragment::class.java, null),
            Triple(R.string.nav_live_tv, ChannelsFragment::class.java, "live"),
            Triple(R.string.nav_movies, MoviesFragment::class.java, "movie"),
            Triple(R.string.nav_series, SeriesFragment::class.java, "series"),
            Triple(R.string.nav_search, SearchViewModel::class.java, null),
            Triple(R.string.nav_apps, AppListFragment::class.java, null),
            Triple(R.string.nav_parental, ParentalFragment::class.java, null),
            Triple(R.string.nav_settings, SettingsFragment::class.java, null)
        )
    }
}

/** The categories of a type, as menu entries: the live ones that hold channels, or all of another type, in their order. */
class CategoryMenuViewModel(private val repository: CategoryRepository) : MenuViewModel() {
    @Suppress("UNCHECKED_CAST")
    fun categories(type: String) =
        (if (type == "live") repository.getCategories(true) else repository.categoryDao.getCategoriesByType(type) as Flow<List<Category>>)
            .map { list -> list.map { Menu(it.categoryId, it.categoryName) } }
}
