/*
 * Calls ApiService directly for each request and keeps no state. Its details, report and chat
 * methods make it the MainRepository and ChatRepository behind those screens.
 */
package app.repository

import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.SeriesInfo
import network.decrypt.ApiService

/** The server's content that is not synced into the database: details, episodes, catch-up, chat and reports. */
class RemoteRepository(
    val api: ApiService,
    val serverUrl: String
) : MainRepository, ChatRepository {
    suspend fun fetchEpisodes(seriesId: Int, season: Int): List<Episode> = api.getEpisodes(seriesId, season).result()

    suspend fun fetchCatchup(streamId: Int): List<Catchup> = api.getCatchup(streamId).result()

    /**
     * Returns the response's data as it is, so a missing movie comes back as null and does not go
     * through result().
     */
    override suspend fun fetchMovieInfo(id: Int): MovieInfo? = api.getMovieInfo(id).data

    override suspend fun fetchSeriesInfo(id: Int): SeriesInfo? = api.getSeriesInfo(id).data

    override suspend fun sendReport(report: Report) {
        api.sendReport(report).result()
    }

    override suspend fun getMessages(): List<Message> = api.getMessages().result()

    /**
     * Only the response's status flag is returned; the server's message is not passed on.
     */
    override suspend fun sendMessage(message: String): Boolean = api.sendMessage(message).status
}
