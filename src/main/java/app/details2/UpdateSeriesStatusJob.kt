/*
 * Saves an episode's played duration and a status derived from it through updateSeriesStatus on
 * the IO dispatcher, keyed by seriesId and episodeId, then resets the view model.
 */
package app.details2

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSeriesStatusJob(
    private val durationMillis: Long,
    private val viewModel: DetailsViewModel,
    private val seriesId: Int,
    private val episodeId: Int
) {

    // More than two minutes is stored as "watching", anything shorter as "watched".
    private val status =
        if (durationMillis > TimeUnit.MINUTES.toMillis(2)) "watching" else "watched"

    suspend fun run() {
        viewModel.dataSource?.let { ds ->
            withContext(Dispatchers.IO) {
                updateSeriesStatus(ds, seriesId, episodeId, durationMillis, status)
            }
        }

        // Called even when there is no dataSource, once the IO write has finished.
        viewModel.onReset()
    }
}
