package repository

import app.dao.MovieDao
import app.network.RemoteDataSource
import app.repository.MovieRepository
import javax.inject.Provider
import utils.coroutines.AppSettings

/** Builds the movie player's movie repository (kind 2) from the settings, the server and the movie DAO. */
class RepositoryFactory(
    private val settings: Provider<AppSettings>,
    private val remoteDataSource: Provider<RemoteDataSource>,
    private val dao: Provider<MovieDao>,
    private val id: Int
) : Provider<MovieRepository> {
    /**
     * Builds a new repository on every call, taking each dependency from its provider at that
     * moment.
     */
    override fun get() = MovieRepository(settings.get(), remoteDataSource.get(), dao.get())
}
