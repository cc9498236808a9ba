/*
 * Writes a list of categories through CategoryDaoImpl's insertion adapter, reading the dao's __db
 * and adapter fields directly. If any insert throws, setTransactionSuccessful is skipped and
 * endTransaction rolls the whole list back. For example, three categories where the second fails
 * leave none stored.
 */
package app.dao;

import com.welbera.dataprovider.models.Category;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** Inserts a list of categories in one transaction. */
public final class InsertCategoriesCallable implements Callable<Unit> {
    public final CategoryDaoImpl dao;
    public final List<Category> categories;

    public InsertCategoriesCallable(final CategoryDaoImpl dao, final List<Category> categories) {
        this.dao = dao;
        this.categories = categories;
    }

    @Override
    public final Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfCategory.insert(this.categories);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
