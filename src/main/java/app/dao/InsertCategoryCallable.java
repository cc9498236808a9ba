/*
 * Writes one Category through CategoryDaoImpl's insertion adapter, using the dao's own __db and
 * adapter fields. setTransactionSuccessful runs only after insert returns, so an exception leaves
 * endTransaction in finally to roll the write back. Unit.INSTANCE is the only result.
 */
package app.dao;

import com.welbera.dataprovider.models.Category;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** Inserts one Category in a transaction. */
public final class InsertCategoryCallable implements Callable<Unit> {
    public final CategoryDaoImpl dao;
    public final Category category;

    public InsertCategoryCallable(final CategoryDaoImpl dao, final Category category) {
        this.dao = dao;
        this.category = category;
    }

    @Override
    public final Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfCategory.insert(this.category);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
