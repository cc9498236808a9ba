package app.dao;

import androidx.room.RoomSQLiteQuery;

/** Categories of one type, in categoryOrder. */
public final class CategoriesByTypeCallable extends CategoryCursorReader {
    /**
     * It shares cursor reading with the other Category callables through its parent class.
     */
    public CategoriesByTypeCallable(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        super(dao, query);
    }
}
