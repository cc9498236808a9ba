package app.repository

import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.Message
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.SeriesInfo

/** What the details screens ask of the server (RemoteRepository). */
interface MainRepository {
    /**
     * Null when the reply holds no data; both implementations read the reply's data unchecked.
     */
    suspend fun fetchMovieInfo(id: Int): MovieInfo?
    suspend fun fetchSeriesInfo(id: Int): SeriesInfo?
    suspend fun sendReport(report: Report)

    /** The guide's name for [sendReport]. */
    suspend fun report(report: Report) = sendReport(report)
}

/** What the chat asks of the server (RemoteRepository). */
interface ChatRepository {
    suspend fun getMessages(): List<Message>
    /**
     * The server reply's status, true on success.
     */
    suspend fun sendMessage(message: String): Boolean
}

/** Where the details screens save what was played (HistoryRepository). */
interface Session {
    suspend fun insertHistory(history: History)
}
