/*
 * Six paging sources share one row-reading path: each subclass hands its database and query to
 * ChannelPagingSource. Its convertRows runs a page query and maps the cursor to ChannelResult rows
 * through ChannelDaoImpl.readChannels.
 */
package app.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.welbera.dataprovider.models.ChannelResult

/** The channel paging sources of ChannelDao, one per filter; each reads rows as ChannelResult. */
abstract class ChannelPagingSource(private val db: RoomDatabase, query: RoomSQLiteQuery) :
    QueryPagingSource<ChannelResult>(db, query, "Channel", "Category", "Favorite") {
    override fun convertRows(query: RoomSQLiteQuery): List<ChannelResult> {
        // The cursor is closed and the query released in finally, so both are freed even when
        // readChannels throws. The query is handed back by release, so it must not be run again.
        val cursor = db.query(query, null)
        try {
            return ChannelDaoImpl.readChannels(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }
}

/**
 * Adds nothing to ChannelPagingSource; the six subclasses differ only in their type.
 */
class ChannelsByCategorySource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)

class AllChannelsSource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)

class ArchivedChannelsSource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)

class FavoriteChannelsSource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)

class UnlockedChannelsByCategorySource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)

class UnlockedChannelsSource(db: RoomDatabase, query: RoomSQLiteQuery) : ChannelPagingSource(db, query)
