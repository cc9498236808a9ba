package app.dao;

import androidx.room.RoomSQLiteQuery;

/** Categories with a channel that has an archive. */
public final class ArchivedCategoriesCallable extends CategoryCursorReader {
    /**
     * The caller builds and binds the query; CategoryCursorReader does the reading.
     */
    public ArchivedCategoriesCallable(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        super(dao, query);
    }
}
