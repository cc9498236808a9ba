package app.repository

import app.dao.FavoriteDao
import com.welbera.dataprovider.models.Favorite

/** Favourites of each type ("live", "movie", "series"); a removed favourite keeps its row, marked removed. */
class FavoriteRepository(val dao: FavoriteDao) {
    /**
     * Adding the same type and id again writes removed false with a new timestamp.
     */
    suspend fun insertFavorite(type: String, id: Int) = dao.insert(Favorite(id, type, false, System.currentTimeMillis()))

    /**
     * Deleting is an insert with removed true, so queries must filter on removed=0, as
     * MovieRepository does.
     */
    suspend fun deleteFavorite(type: String, id: Int) = dao.insert(Favorite(id, type, true, System.currentTimeMillis()))

    /** Removes the live channel [streamId] from the favourites; the table keeps no playlist, so [playlistId] selects nothing. */
    suspend fun removeFavorite(streamId: String, playlistId: Int) = deleteFavorite("live", streamId.toInt())
}
