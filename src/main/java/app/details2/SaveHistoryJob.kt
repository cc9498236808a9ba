/*
 * Passes one History record to insertHistory on the IO dispatcher and suspends until that call
 * returns; nothing is written when the view model has no session.
 */
package app.details2

import com.welbera.dataprovider.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveHistoryJob(
    private val viewModel: DetailsViewModel,
    private val history: History
) {
    suspend fun run() {
        viewModel.session?.let { s ->
            withContext(Dispatchers.IO) {
                insertHistory(s, history)
            }
        }
    }
}
