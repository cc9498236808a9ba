package app.dao

import androidx.paging.PagingSource
import com.welbera.dataprovider.models.History

/** What the user played, for the home screen's recently watched row. */
abstract class HistoryDao : BaseDao<History>() {
    abstract fun loadRecentlyWatched(): PagingSource<Int, History>

    /**
     * Each call returns a new source from loadRecentlyWatched.
     */
    fun getItems() = loadRecentlyWatched()
}
