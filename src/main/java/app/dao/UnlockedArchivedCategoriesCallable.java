package app.dao;

import androidx.room.RoomSQLiteQuery;

/** Unlocked categories with a channel that has an archive. */
public final class UnlockedArchivedCategoriesCallable extends CategoryCursorReader {
    /**
     * The query alone decides which categories come back; this class only hands it and the DAO to
     * CategoryCursorReader.
     */
    public UnlockedArchivedCategoriesCallable(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        super(dao, query);
    }
}
