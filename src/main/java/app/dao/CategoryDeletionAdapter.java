/*
 * Room compiles createQuery's statement, then calls bind for each entity to fill the two key
 * placeholders from it.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.Category;

/** Deletes a Category by its primary key (categoryId, categoryType). */
public final class CategoryDeletionAdapter extends EntityDeletionOrUpdateAdapter<Category> {
    public CategoryDeletionAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `Category` WHERE `categoryId` = ? AND `categoryType` = ?";
    }

    @Override
    protected void bind(final SupportSQLiteStatement statement, final Category entity) {
        // categoryType is bound with no null check, so it must be non-null; a key that matches no
        // row deletes nothing.
        statement.bindLong(1, entity.getCategoryId());
        statement.bindString(2, entity.getCategoryType());
    }
}
