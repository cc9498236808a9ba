package app.parental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryListBinding
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Category
import di.ViewModelFactory
import kotlinx.coroutines.launch
import utils.coroutines.viewBinding

/**
 * The parental control screen: the live categories, locked ones with a lock icon. Choosing one locks
 * or unlocks it (a click on phones, a long press anywhere); the channels of locked categories drop out
 * of the unlocked queries.
 */
class ParentalFragment(private val factory: ViewModelFactory, private val adapter: ParentalCategoryAdapter) : Fragment() {
    /**
     * Built by the injected factory, which supplies the repository and handler the extension
     * functions below use.
     */
    val viewModel: ParentalViewModel by viewModels { factory }
    private val binding by viewBinding(CategoryListBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.category_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.categoryList as RecyclerView).adapter = adapter
        adapter.onCategoryClick = { viewModel.toggleLock(it) }
        // Observed with the view's lifecycle, so a recreated view does not keep feeding the
        // destroyed view's list.
        viewModel.categories.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Each call starts a collection in viewModelScope, which lasts as long as the view model,
        // not the view.
        viewModel.loadCategories()
    }
}

/** Lists the live categories, locked ones too, in [ParentalViewModel.categories], again after each change. */
fun ParentalViewModel.loadCategories() = viewModelScope.launch(handler) {
    // true asks for the locked categories too, so a locked one stays listed and can be unlocked
    // here.
    repository.getCategories(true).collect { categories.value = it }
}

/** The handler behind ParentalCategoryAdapter.onCategoryClick: locks an unlocked category, unlocks a locked one. */
fun ParentalViewModel.toggleLock(category: Category) = viewModelScope.launch(handler) {
    // Writes a copy with locked flipped. The category passed in is left as it was, and the new
    // state shows once the categories flow emits again.
    repository.categoryDao.insert(category.copy(locked = !category.locked))
}
