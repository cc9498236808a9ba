/*
 * Runs four independent sync parts against ApiService and writes each into its DAO in DPDatabase.
 * Categories, channels, movies and series are upserted and then pruned of rows the server no
 * longer lists, while the guide is replaced as a whole.
 */
package app.repository

import com.welbera.dataprovider.local.DPDatabase
import network.decrypt.ApiService

/** Downloads the playlist (live channels, movies, series and the EPG) into the database. */
class SyncRepository(
    private val api: ApiService,
    private val database: DPDatabase
) {
    enum class Result { SUCCESS, PARTIAL_SUCCESS, FAILED }

    /** Each part is synced on its own: SUCCESS when all load, FAILED when none does, else PARTIAL_SUCCESS. */
    suspend fun syncPlaylist(): Result {
        val parts = listOf(::syncLive, ::syncMovies, ::syncSeries, ::syncPrograms)
        // A part counts as loaded only if it returns without throwing, and a failure in one part
        // does not stop the next. Example: three of four load, so the result is PARTIAL_SUCCESS.
        val loaded = parts.count { part -> runCatching { part() }.isSuccess }
        return when (loaded) {
            parts.size -> Result.SUCCESS
            0 -> Result.FAILED
            else -> Result.PARTIAL_SUCCESS
        }
    }

    /** Syncs the EPG alone (the forced guide update). */
    suspend fun syncGuide() = syncPrograms()

    private suspend fun syncCategories(type: String) {
        val categories = api.getCategories(type).result()
        val dao = database.categoryDao()
        dao.insertAll(categories)
        // Only this type's ids are compared, so pruning the live categories leaves the movie ones
        // alone. Example: stored ids 1, 2, 3 and served ids 2, 3, 4 leave 1 as stale.
        val stale = dao.getCategoryIdsByType(type).orEmpty() - categories.map { it.categoryId }.toSet()
        dao.deleteByIdsAndType(stale, type)
    }

    private suspend fun syncLive() {
        // Categories are synced first; if they throw, the channels are never fetched and the whole
        // live part fails.
        syncCategories("live")
        val channels = api.getChannels().result()
        val dao = database.channelDao()
        dao.insertAll(channels)
        val stale = dao.getIds().orEmpty() - channels.map { it.id }.toSet()
        dao.deleteByIds(stale)
    }

    private suspend fun syncMovies() {
        syncCategories("movie")
        val movies = api.getMovies().result()
        val dao = database.movieDao()
        dao.insertAll(movies)
        val stale = dao.getIds().orEmpty() - movies.map { it.id }.toSet()
        dao.deleteByIds(stale)
    }

    private suspend fun syncSeries() {
        syncCategories("series")
        val series = api.getSeries().result()
        val dao = database.seriesDao()
        dao.insertAll(series)
        val stale = dao.getIds().orEmpty() - series.map { it.seriesId }.toSet()
        dao.deleteByIds(stale)
    }

    /**
     * The download comes before deleteAll, so if it throws, the old guide stays in place.
     */
    private suspend fun syncPrograms() {
        val programs = api.getPrograms().result()
        database.programDao().deleteAll()
        database.programDao().insertAll(programs)
    }
}
