package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.welbera.dataprovider.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl extends CategoryDao {
    public final h1.u_2 __db;
    public final CategoryInsertionAdapter __insertionAdapterOfCategory;
    public final CategoryDeletionAdapter __deletionAdapterOfCategory;

    public CategoryDaoImpl(final h1.u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new CategoryInsertionAdapter(__db);
        // The update adapter is constructed but not kept, so no update method uses it.
        new CategoryUpdateAdapter(__db);
        this.__deletionAdapterOfCategory = new CategoryDeletionAdapter(__db);
    }

    @Override
    public final Object insert(final Object item, final ib.d_2 continuation) {
        Category category = (Category) item;
        return h1.g_2.c(this.__db, new InsertCategoryCallable(this, category), continuation);
    }

    @Override
    public final Object insertAll(final List list, final ib.d_2 continuation) {
        return h1.g_2.c(this.__db, new InsertCategoriesCallable(this, list), continuation);
    }

    @Override
    public final Object delete(final Category category, final ib.d_2 continuation) {
        return h1.g_2.c(this.__db, new Callable() {
            @Override
            public final Object call() {
                // Wraps the delete in a transaction; if handle throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back.
                CategoryDaoImpl.this.__db.beginTransaction();
                try {
                    CategoryDaoImpl.this.__deletionAdapterOfCategory.handle(category);
                    CategoryDaoImpl.this.__db.setTransactionSuccessful();
                    return eb.p_2.a;
                }
                finally {
                    CategoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final ce.j0_2 getCategoriesByType(final String s) {
        // The leading 1 is the count of bound arguments and must match the placeholders in the
        // SQL.
        final h1.a0_2 acquire = h1.a0_2.a_2.a(1, "SELECT * FROM Category WHERE categoryType=? ORDER BY categoryOrder");
        acquire.k(1, s);
        return h1.g_2.a(this.__db, new String[] { "Category" }, new CategoriesByTypeCallable(this, acquire));
    }

    @Override
    public final ce.j0_2 getUnlockedCategoriesByType(final String s) {
        final h1.a0_2 acquire = h1.a0_2.a_2.a(1, "SELECT * FROM Category WHERE categoryType=? And locked=0 ORDER BY categoryOrder");
        acquire.k(1, s);
        return h1.g_2.a(this.__db, new String[] { "Category" }, new UnlockedCategoriesByTypeCallable(this, acquire));
    }

    @Override
    public final ce.j0_2 getArchivedCategories() {
        final h1.a0_2 acquire = h1.a0_2.a_2.a(0, "SELECT Category.* FROM Category JOIN Channel ON Category.categoryId = Channel.categoryId WHERE Channel.tvArchive != 0 GROUP BY Category.categoryId");
        return h1.g_2.a(this.__db, new String[] { "Category", "Channel" }, new ArchivedCategoriesCallable(this, acquire));
    }

    @Override
    public final ce.j0_2 getUnlockedArchivedCategories() {
        final h1.a0_2 acquire = h1.a0_2.a_2.a(0, "SELECT Category.* FROM Category JOIN Channel ON Category.categoryId = Channel.categoryId WHERE Channel.tvArchive != 0 And locked=0 GROUP BY Category.categoryId");
        return h1.g_2.a(this.__db, new String[] { "Category", "Channel" }, new UnlockedArchivedCategoriesCallable(this, acquire));
    }

    @Override
    public final Object deleteByIdsAndType(final List<Integer> list, final String s, final ib.d_2<? super eb.p_2> continuation) {
        return h1.g_2.c(this.__db, new Callable() {
            @Override
            public final Object call() {
                // Builds the IN list at run time: for 3 ids the SQL ends with "categoryId IN
                // (?,?,?)". An empty list gives "IN ()".
                final StringBuilder g = androidx.activity.result.d_2.g("DELETE FROM Category WHERE categoryType=", "?", " AND categoryId IN (");
                k1.c_2.a(list.size(), g);
                final String sql = g.append(")").toString();
                final m1.f_2 compileStatement = CategoryDaoImpl.this.__db.compileStatement(sql);
                final String type = s;
                if (type == null) {
                    // A null type binds SQL NULL, and since categoryType=NULL is never true,
                    // nothing is deleted.
                    compileStatement.S(1);
                }
                else {
                    compileStatement.k(1, type);
                }
                // Index 1 holds the type, so ids bind from 2; for 3 ids they take slots 2, 3 and
                // 4.
                int n = 2;
                for (final Integer id : list) {
                    if (id == null) {
                        // A null id binds NULL, which matches no row in an IN list.
                        compileStatement.S(n);
                    }
                    else {
                        compileStatement.t(n, id.intValue());
                    }
                    ++n;
                }
                // The statement is compiled and bound before the transaction opens; only execution
                // runs inside it.
                CategoryDaoImpl.this.__db.beginTransaction();
                try {
                    compileStatement.l();
                    CategoryDaoImpl.this.__db.setTransactionSuccessful();
                    return eb.p_2.a;
                }
                finally {
                    CategoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getCategoryIdsByType(final String s, final ib.d_2<? super List<Integer>> continuation) {
        final h1.a0_2 acquire = h1.a0_2.a_2.a(1, "SELECT categoryId from Category WHERE categoryType=?");
        acquire.k(1, s);
        // A fresh cancellation signal lets the query be abandoned when the calling coroutine is
        // cancelled.
        final CancellationSignal signal = new CancellationSignal();
        return h1.g_2.b(this.__db, signal, new Callable() {
            @Override
            public final Object call() {
                final Cursor cursor = k1.b_2.b(CategoryDaoImpl.this.__db, acquire);
                try {
                    final ArrayList list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer value;
                        // Column 0 is categoryId, the only selected column; NULL becomes a null
                        // entry instead of 0.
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
                    cursor.close();
                    acquire.r();
                }
            }
        }, continuation);
    }

    @Override
    public final ce.j0_2 getLiveCategories() {
        // Only live categories that contain at least one channel, so empty categories never
        // appear.
        final h1.a0_2 acquire = h1.a0_2.a_2.a(0, "\n        SELECT Category.* FROM Category WHERE categoryType='live' AND \n        (SELECT COUNT(*) FROM Channel WHERE Channel.categoryId=Category.categoryId)>0 \n        ORDER BY categoryOrder\n    ");
        return h1.g_2.a(this.__db, new String[] { "Category", "Channel" }, new LiveCategoriesCallable(this, acquire));
    }
}
