package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welbera.dataprovider.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a Category query of a flow each time one of its tables changes; the query stays bound for
 * the next run, so it is not released here.
 */
public abstract class CategoryCursorReader implements Callable<List<Category>> {
    public final CategoryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CategoryCursorReader(final CategoryDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<Category> call() {
        // The null cancellation signal means a query that has started runs to its end.
        final Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            return readCategories(cursor);
        } finally {
            // Only the cursor is closed here, so the next run of the flow can reuse the query.
            cursor.close();
        }
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<Category> readCategories(final Cursor cursor) {
        // Column indexes are looked up by name, so column order in the query does not matter. A
        // missing column throws.
        final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        final int categoryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
        final int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
        final int categoryOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryOrder");
        final int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
        final List<Category> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Category item = new Category();
            item.setCategoryId(cursor.getInt(categoryIdIndex));
            // categoryType is read without a null check, matching how it is bound with bindString
            // on write.
            item.setCategoryType(cursor.getString(categoryTypeIndex));
            item.setCategoryName(cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex));
            item.setCategoryOrder(cursor.getInt(categoryOrderIndex));
            // Any nonzero value reads as locked; the writers store only 1 or 0.
            item.setLocked(cursor.getInt(lockedIndex) != 0);
            list.add(item);
        }
        return list;
    }
}
