/*
 * Serves the synced live channels from ChannelDao: one channel looked up by id, or the channels of
 * one category as a paging source.
 */
package app.repository

import androidx.paging.PagingSource
import app.dao.CategoryDao
import app.dao.ChannelDao
import com.welbera.dataprovider.models.ChannelResult

/** The synced live channels. */
class ChannelRepository(@JvmField val dao: ChannelDao, val categoryDao: CategoryDao) {
    suspend fun getChannel(id: Int): ChannelResult? = dao.getById(id)

    fun loadChannels(categoryId: Int): PagingSource<Int, ChannelResult> = dao.pagingByCategory(categoryId)

    /**
     * Returns the same paging source as loadChannels, under the name that other lists call.
     */
    fun getItems(categoryId: Int) = loadChannels(categoryId)
}
