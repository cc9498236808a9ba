/*
 * Builds one raw SQL query for each movie list. It joins each movie's watch status, counts the
 * movie's live favourite rows, and hands the query to MovieDao as a paging source.
 */
package app.repository

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import app.dao.MovieDao
import app.format.FormatUtils
import app.network.RemoteDataSource
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SortOrder2
import utils.storage.PreferenceEditor

/** The synced movies, with their watch status and favourite flag. */
class MovieRepository(val settings: PreferenceEditor, val remoteDataSource: RemoteDataSource, val dao: MovieDao) {
    val recentMovies = RecentMovies()

    /** A positive id selects one category, -1 all movies, any other id the favourites (as SeriesRepository.loadSeries). */
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun loadMovies(categoryId: Int, order: SortOrder2 = SortOrder2.DEFAULT): PagingSource<Int, MovieResult> {
        // Example: 12 selects category 12, -1 adds no filter, and 0 or -5 keep only the
        // favourites.
        val where = when {
            categoryId > 0 -> "WHERE M.categoryId=?"
            categoryId == -1 -> ""
            else -> "WHERE is_favorite > 0"
        }
        // The LEFT JOIN keeps movies that were never played, with position and status null.
        // is_favorite counts the movie's favourite rows that are not marked removed.
        val sql = "SELECT M.*,MS.position,MS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=M.id AND type='movie' AND removed=0) AS is_favorite " +
            "FROM Movie AS M LEFT JOIN MovieStatus AS MS ON M.id=MS.movieId $where ${FormatUtils.orderBy(order, true)}"
        // Only the category clause has a ? placeholder, so an argument is passed only in that
        // case.
        val args: Array<Any?> = if (categoryId > 0) arrayOf(categoryId) else emptyArray()
        return dao.rawQuery(SimpleSQLiteQuery(sql, args)) as PagingSource<Int, MovieResult>
    }

    fun getItems(categoryId: Int, order: SortOrder2) = loadMovies(categoryId, order)

    inner class RecentMovies {
        // A null home section becomes an empty list.
        suspend fun load(): List<MovieResult> = dao.getHomeSection().orEmpty()
    }
}
