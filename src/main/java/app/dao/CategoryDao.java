/*
 * Declares the category queries that CategoryDaoImpl carries out on top of BaseDao's shared
 * inserts and deletes. Reads return Flows that rerun as the tables change, and the other calls are
 * suspending: they take a Continuation and hand back their result through it.
 */
package app.dao;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CategoryDao extends BaseDao<Category> {

    /**
     * Removes a row only when both its type matches and its id is in the list.
     */
    @Nullable
    public abstract Object deleteByIdsAndType(@NotNull List<Integer> list, @NotNull String categoryType, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    public abstract Flow getCategoriesByType(@NotNull String categoryType);

    @NotNull
    public abstract Flow getUnlockedCategoriesByType(@NotNull String categoryType);

    @NotNull
    public abstract Flow getArchivedCategories();

    @NotNull
    public abstract Flow getUnlockedArchivedCategories();

    @Nullable
    public abstract Object getCategoryIdsByType(@NotNull String categoryType, @NotNull Continuation<? super List<Integer>> continuation);

    @NotNull
    public abstract Flow getLiveCategories();
}
