/*
 * Reads category rows from the given query through CategoryCursorReader, passing the DAO and query
 * unchanged.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;

/** Unlocked categories of one type. */
public final class UnlockedCategoriesByTypeCallable extends CategoryCursorReader {
    public UnlockedCategoriesByTypeCallable(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        super(dao, query);
    }
}
