/*
 * Writes watch history through the session and watch status through the two status DAOs of
 * WatchStatusRepository. Each status is stamped with System.currentTimeMillis() at the moment of
 * writing.
 */
package app.details2

import app.repository.Session
import app.repository.WatchStatusRepository
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieStatus
import com.welbera.dataprovider.models.SeriesStatus

/** What SaveHistoryJob, UpdateMovieStatusJob and UpdateSeriesStatusJob write. */
suspend fun insertHistory(session: Session, history: History) = session.insertHistory(history)

suspend fun updateMovieStatus(dataSource: WatchStatusRepository, streamId: Int, durationMillis: Long, status: String) =
    dataSource.movieStatusDao.insert(MovieStatus(streamId, durationMillis, status, System.currentTimeMillis()))

/**
 * SeriesStatusDao's insert replaces an existing row with the same key, so repeated calls keep only
 * the newest write.
 */
suspend fun updateSeriesStatus(dataSource: WatchStatusRepository, seriesId: Int, episodeId: Int, durationMillis: Long, status: String) =
    dataSource.seriesStatusDao.insert(SeriesStatus(episodeId, seriesId, durationMillis, 0, status, System.currentTimeMillis()))
