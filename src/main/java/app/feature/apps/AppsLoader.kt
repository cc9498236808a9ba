package app.feature.apps

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the server's apps into [AppViewModel.appsLiveData], showing the loading state meanwhile. */
class AppsLoader(private val viewModel: AppViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        try {
            viewModel.appsLiveData.value = viewModel.getAppsRepository().getApps()
        } finally {
            viewModel.loading.value = false
        }
    }
}
