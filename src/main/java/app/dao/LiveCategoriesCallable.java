package app.dao;

import androidx.room.RoomSQLiteQuery;

/** Live categories that hold a channel. */
public final class LiveCategoriesCallable extends CategoryCursorReader {
    public LiveCategoriesCallable(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        // This type adds no behaviour; CategoryCursorReader does the work with the query given
        // here.
        super(dao, query);
    }
}
