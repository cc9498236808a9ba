/*
 * Runs the category SQL on one Room database. Writes go through CoroutinesRoom.execute as
 * suspending calls. Reads are either one-shot suspending queries or Flows from
 * CoroutinesRoom.createFlow that rerun whenever a listed table changes. Inserts and deletes hand
 * the entity to adapters built once in the constructor over the same database. Each Flow read
 * binds its query and then passes it to a separate callable that turns the rows into results.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.welbera.dataprovider.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class CategoryDaoImpl extends CategoryDao {
    public final RoomDatabase __db;
    public final CategoryInsertionAdapter __insertionAdapterOfCategory;
    public final CategoryDeletionAdapter __deletionAdapterOfCategory;

    public CategoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new CategoryInsertionAdapter(__db);
        new CategoryUpdateAdapter(__db);
        this.__deletionAdapterOfCategory = new CategoryDeletionAdapter(__db);
    }

    @Override
    public final Object insert(final Category item, final Continuation continuation) {
        Category category = (Category) item;
        // The true flag asks Room to run the callable inside a transaction, and the Continuation
        // receives the callable's result.
        return CoroutinesRoom.execute(this.__db, true, new InsertCategoryCallable(this, category), continuation);
    }

    @Override
    public final Object insertAll(final List list, final Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertCategoriesCallable(this, list), continuation);
    }

    @Override
    public final Object delete(final Category category, final Continuation continuation) {
        // setTransactionSuccessful is reached only if handle returns, so if the deletion throws,
        // endTransaction rolls it back.
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() {
                CategoryDaoImpl.this.__db.beginTransaction();
                try {
                    CategoryDaoImpl.this.__deletionAdapterOfCategory.handle(category);
                    CategoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    CategoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow getCategoriesByType(final String s) {
        // The trailing 1 is the count of bound arguments and must match the placeholders in the
        // SQL.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE categoryType=? ORDER BY categoryOrder", 1);
        acquire.bindString(1, s);
        // Because Category is listed, the query reruns every time that table is invalidated, so
        // collectors see inserts and deletes. The false flag means the read is not wrapped in a
        // transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Category" }, new CategoriesByTypeCallable(this, acquire));
    }

    @Override
    public final Flow getUnlockedCategoriesByType(final String s) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE categoryType=? And locked=0 ORDER BY categoryOrder", 1);
        acquire.bindString(1, s);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Category" }, new UnlockedCategoriesByTypeCallable(this, acquire));
    }

    @Override
    public final Flow getArchivedCategories() {
        // The join yields one row per archived channel, so GROUP BY collapses them and a category
        // with three archived channels comes out once. Channel is observed too, so a change to a
        // channel's archive flag reruns the query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Category.* FROM Category JOIN Channel ON Category.categoryId = Channel.categoryId WHERE Channel.tvArchive != 0 GROUP BY Category.categoryId", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Category", "Channel" }, new ArchivedCategoriesCallable(this, acquire));
    }

    @Override
    public final Flow getUnlockedArchivedCategories() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Category.* FROM Category JOIN Channel ON Category.categoryId = Channel.categoryId WHERE Channel.tvArchive != 0 And locked=0 GROUP BY Category.categoryId", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Category", "Channel" }, new UnlockedArchivedCategoriesCallable(this, acquire));
    }

    @Override
    public final Object deleteByIdsAndType(final List<Integer> list, final String s, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() {
                // The IN list is built at run time because its length follows the list. For ids
                // [3, 7] this gives DELETE FROM Category WHERE categoryType=? AND categoryId IN
                // (?,?), with the type bound at index 1 and the ids at 2 and 3.
                final StringBuilder g = StringUtil.newStringBuilder().append("DELETE FROM Category WHERE categoryType=").append("?").append(" AND categoryId IN (");
                StringUtil.appendPlaceholders(g, list.size());
                final String sql = g.append(")").toString();
                final SupportSQLiteStatement compileStatement = CategoryDaoImpl.this.__db.compileStatement(sql);
                final String type = s;
                // A null type binds SQL NULL, and categoryType=NULL is never true, so no row would
                // match.
                if (type == null) {
                    compileStatement.bindNull(1);
                }
                else {
                    compileStatement.bindString(1, type);
                }
                // Id placeholders start at 2 because index 1 holds the type. n advances for every
                // element, null ids included, so each bind index stays aligned with its
                // placeholder.
                int n = 2;
                for (final Integer id : list) {
                    if (id == null) {
                        compileStatement.bindNull(n);
                    }
                    else {
                        compileStatement.bindLong(n, id.intValue());
                    }
                    ++n;
                }
                CategoryDaoImpl.this.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    CategoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    CategoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getCategoryIdsByType(final String s, final Continuation<? super List<Integer>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT categoryId from Category WHERE categoryType=?", 1);
        acquire.bindString(1, s);
        // The signal lets Room cancel the running query when the caller's coroutine is cancelled.
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable() {
            @Override
            public final Object call() {
                final Cursor cursor = DBUtil.query(CategoryDaoImpl.this.__db, acquire, false, null);
                try {
                    final ArrayList list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer value;
                        // A NULL categoryId becomes a null element rather than 0, so the list
                        // keeps one entry per row.
                        if (cursor.isNull(0)) {
                            value = null;
                        }
                        else {
                            value = cursor.getInt(0);
                        }
                        list.add(value);
                    }
                    return list;
                }
                finally {
                    // The cursor is closed and the query released even if reading throws. After
                    // release, the query goes back to Room's pool and must not be used again.
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow getLiveCategories() {
        // Keeps only live categories that have at least one channel, counted per category by the
        // correlated subquery. Because Channel is observed, the list updates when channels are
        // added or removed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT Category.* FROM Category WHERE categoryType='live' AND \n        (SELECT COUNT(*) FROM Channel WHERE Channel.categoryId=Category.categoryId)>0 \n        ORDER BY categoryOrder\n    ", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Category", "Channel" }, new LiveCategoriesCallable(this, acquire));
    }
}
