/*
 * Reads and writes the play history through HistoryDao: screens save what was played through the
 * Session role and page the recently watched list.
 */
package app.repository

import androidx.paging.PagingSource
import app.dao.HistoryDao
import com.welbera.dataprovider.models.History

/** What the user played. */
class HistoryRepository(@JvmField val dao: HistoryDao) : Session {
    fun loadRecentlyWatched(): PagingSource<Int, History> = dao.loadRecentlyWatched()

    override suspend fun insertHistory(history: History) = dao.insert(history)
}
