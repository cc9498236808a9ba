package app.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.menu.MenuAdapter
import app.repository.CategoryRepository
import com.welbera.dataprovider.models.Menu
import di.ViewModelFactory
import extensions.launchWithLifecycle
import kotlinx.coroutines.flow.map

/**
 * The main screen's navigation panel: the action icons and the live categories; the chosen category (clicked or
 * selected) becomes the shared view model's categoryId, which the channel list of the content pane follows.
 */
class CategoryNavigationFragment(factory: ViewModelFactory, private val menuAdapter: MenuAdapter) :
    NavigationFragment(factory, menuAdapter) {
    private val menuViewModel: CategoryMenuViewModel by viewModels { factory }

    override fun getNavigationState(): MenuViewModel = menuViewModel

    override fun onItemClick(position: Int) {
        // The grid reports no selection (-1) while it holds no categories.
        val category = menuAdapter.currentList.getOrNull(position) ?: return
        menuViewModel.selectedIndex = position
        viewModel.categoryId.value = category.id
    }

    override fun onItemSelected(position: Int) = onItemClick(position)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // menus delivers each list once: every new view gets the current categories, then their changes.
        viewLifecycleOwner.launchWithLifecycle { menuViewModel.categories.collect { menuViewModel.menus.value = it } }
    }
}

/** The live categories that hold channels, in their order, as menu entries. */
class CategoryMenuViewModel(repository: CategoryRepository) : MenuViewModel() {
    val categories = repository.getCategories(true).map { list -> list.map { Menu(it.categoryId, it.categoryName) } }
}
