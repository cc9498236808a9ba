/*
 * Each get() call builds a new WatchStatusRepository from one get() on each DAO provider. create()
 * builds the factory itself.
 */
package source

import app.dao.MovieStatusDao
import app.dao.SeriesStatusDao
import app.repository.WatchStatusRepository
import javax.inject.Provider

/** Builds the movie player's watch-status repository from its two DAOs. */
class SourceFactory(private val movies: Provider<MovieStatusDao>, private val series: Provider<SeriesStatusDao>) :
    Provider<WatchStatusRepository> {
    override fun get() = WatchStatusRepository(movies.get(), series.get())

    companion object {
        // @JvmStatic lets Java call create without naming Companion.
        @JvmStatic
        fun create(movies: Provider<MovieStatusDao>, series: Provider<SeriesStatusDao>) = SourceFactory(movies, series)
    }
}
