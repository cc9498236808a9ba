/*
 * Room compiles createQuery's statement, and bind fills it for each entity. The first five
 * placeholders take the new column values and the last two pick the row by its key.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.Category;

/** Updates a Category found by its primary key. */
public final class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<Category> {
    public CategoryUpdateAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    protected String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and undo its change; an entity
        // with no matching row updates nothing.
        return "UPDATE OR ABORT `Category` SET `categoryId` = ?,`categoryType` = ?,`categoryName` = ?,`categoryOrder` = ?,`locked` = ? WHERE `categoryId` = ? AND `categoryType` = ?";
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
        statement.bindLong(5, entity.getLocked() ? 1 : 0);
        // The key comes from the same entity as the new values, so this path cannot move a row to
        // a different categoryId or categoryType.
        statement.bindLong(6, entity.getCategoryId());
        statement.bindString(7, entity.getCategoryType());
    }
}
