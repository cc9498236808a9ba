/*
 * Loads app info for one section item's category off the main thread and, when the response
 * succeeds, publishes it to the view model and caches it under that category id.
 */
package app.home

import com.welbera.dataprovider.models.SectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAppInfoAction(private val viewModel: HomeViewModel, private val sectionItem: SectionItem) {

    suspend operator fun invoke() {

        val response = withContext(Dispatchers.IO) {
            viewModel.repository.loadAppInfo(sectionItem.categoryId)
        }

        // Status 2 is the one that carries the loaded data
        when (response.status) {
            2 -> {
                response.data?.let {
                    // This setValue needs the coroutine to resume on the main thread.
                    viewModel.appItems.value = it
                    viewModel.appItemsBySectionId[sectionItem.categoryId] = response.data!!
                }
            }

            else -> {}
        }
    }
}
