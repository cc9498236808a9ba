/*
 * Saves a movie's played duration and a status derived from it through updateMovieStatus on the IO
 * dispatcher, then resets the view model.
 */
package app.details2

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateMovieStatusJob(
    private val durationMillis: Long,
    private val viewModel: DetailsViewModel,
    private val streamId: Int
) {
    // More than two minutes is stored as "watching", anything shorter as "watched".
    private val status =
        if (durationMillis > TimeUnit.MINUTES.toMillis(2)) "watching" else "watched"

    suspend fun run() {
        viewModel.dataSource?.let { ds ->
            withContext(Dispatchers.IO) {
                updateMovieStatus(ds, streamId, durationMillis, status)
            }
        }

        // Reached whether or not dataSource is null, and only after the IO write has returned.
        viewModel.onReset()
    }
}
