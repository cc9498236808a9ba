/*
 * Room compiles createQuery's statement, then calls bind for each entity to fill the five
 * placeholders in column order before the insert.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.Category;

/** Inserts a Category, replacing the row with the same categoryId and categoryType. */
public final class CategoryInsertionAdapter extends EntityInsertionAdapter<Category> {
    public CategoryInsertionAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    protected String createQuery() {
        // OR REPLACE removes any row with the same key before inserting, so writing a category
        // twice leaves one row holding the second values.
        return "INSERT OR REPLACE INTO `Category` (`categoryId`,`categoryType`,`categoryName`,`categoryOrder`,`locked`) VALUES (?,?,?,?,?)";
    }

    @Override
    protected void bind(final SupportSQLiteStatement statement, final Category entity) {
        statement.bindLong(1, entity.getCategoryId());
        statement.bindString(2, entity.getCategoryType());
        if (entity.getCategoryName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getCategoryName());
        }
        statement.bindLong(4, entity.getCategoryOrder());
        // SQLite has no boolean type, so locked is stored as 1 or 0, and readCategories reads any
        // nonzero value back as true.
        statement.bindLong(5, entity.getLocked() ? 1 : 0);
    }
}
