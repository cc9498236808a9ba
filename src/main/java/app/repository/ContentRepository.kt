package app.repository

import app.dao.ContentDao
import app.network.RemoteDataSource
import com.welbera.dataprovider.models.Report
import utils.storage.PreferenceEditor

/** Built by RepositoryProvider and handed to the settings and watch view models, which ask the server's details through it. */
class ContentRepository(val settings: PreferenceEditor, val remoteDataSource: RemoteDataSource, val dao: ContentDao) : MainRepository {
    /**
     * Reads data without looking at the reply's status, unlike sendReport, which goes through
     * result().
     */
    override suspend fun fetchMovieInfo(id: Int) = remoteDataSource.api.getMovieInfo(id).data

    override suspend fun fetchSeriesInfo(id: Int) = remoteDataSource.api.getSeriesInfo(id).data

    override suspend fun sendReport(report: Report) {
        remoteDataSource.api.sendReport(report).result()
    }
}
