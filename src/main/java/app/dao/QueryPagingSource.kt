package app.dao

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages a query with LIMIT and OFFSET (the key is the offset of a page) and invalidates itself when
 * one of its tables changes, as Room's generated paging sources do.
 */
abstract class QueryPagingSource<T : Any>(
    private val db: RoomDatabase,
    private val sourceQuery: RoomSQLiteQuery,
    vararg tables: String
) : PagingSource<Int, T>() {
    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    /** Reads the rows of one page and releases the page query. */
    protected abstract fun convertRows(query: RoomSQLiteQuery): List<T>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val key = params.key ?: 0
        // For Prepend the key is the offset of the page after this one. The limit is capped at the
        // key so the offset never goes below 0: key 10 with loadSize 30 gives limit 10 and offset
        // 0.
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = if (params is LoadParams.Prepend) key - limit else key
        val argCount = sourceQuery.argCount
        // Wrapping the source as a subquery makes LIMIT and OFFSET apply to the whole result,
        // after any ORDER BY of its own. The two page arguments are bound after the source
        // arguments.
        val page = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
        page.copyArgumentsFrom(sourceQuery)
        page.bindLong(argCount + 1, limit.toLong())
        page.bindLong(argCount + 2, offset.toLong())
        val rows = CoroutinesRoom.execute(db, false, Callable {
            // The observer is added once, on the first load. It is weak, so the tracker does not
            // keep this source alive.
            if (registered.compareAndSet(false, true)) db.invalidationTracker.addWeakObserver(observer)
            convertRows(page)
        })
        // There is no previous key at offset 0. A page shorter than its limit ends the list: limit
        // 20 with 13 rows gives no next key.
        return LoadResult.Page(rows, if (offset > 0) offset else null, if (rows.size < limit) null else offset + rows.size)
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
