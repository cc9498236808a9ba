package app.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.sqlite.db.SimpleSQLiteQuery
import com.welbera.dataprovider.local.DPDatabase
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The results of a search in the database, in one page: the live channels whose name holds [query] (ChannelDao's
 * search), then the movie and the series posters whose name holds it.
 */
class SearchSource(private val database: DPDatabase, private val query: String) : PagingSource<Int, SearchResult>() {
    /**
     * Null: a refresh starts again from the one page.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchResult>): Int? = null

    /**
     * On IO, since the DAO search and the cursor queries run synchronously here.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchResult> = withContext(Dispatchers.IO) {
        val channels = database.channelDao().search(query).map { (it as Channel).run { SearchResult(id, "live", name, streamIcon) } }
        // Both keys null: the whole result is one page and nothing more is ever loaded.
        LoadResult.Page(channels + posters("SELECT id, name, streamIcon FROM Movie", "movie") +
            posters("SELECT seriesId, name, cover FROM Series", "series"), null, null)
    }

    /**
     * The query is bound as an argument, so % and _ in it still act as LIKE wildcards. use closes
     * the cursor after the rows are collected.
     */
    private fun posters(select: String, type: String) =
        database.query(SimpleSQLiteQuery("$select WHERE name LIKE '%' || ? || '%' ORDER BY name", arrayOf(query))).use { row ->
            generateSequence { if (row.moveToNext()) SearchResult(row.getInt(0), type, row.getString(1), row.getString(2)) else null }.toList()
        }
}
