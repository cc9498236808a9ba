package app.dao;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CategoryDao extends BaseDao<Category> {

    @Nullable
    public abstract Object deleteByIdsAndType(@NotNull List<Integer> list, @NotNull String categoryType, @NotNull ib.d_2<? super eb.p_2> continuation);

    /**
     * Returns an observable that emits again whenever the Category table changes, ordered by
     * categoryOrder.
     */
    @NotNull
    public abstract ce.j0_2 getCategoriesByType(@NotNull String categoryType);

    @NotNull
    public abstract ce.j0_2 getUnlockedCategoriesByType(@NotNull String categoryType);

    /**
     * Categories having at least one channel with archive enabled; re-emits on Category or Channel
     * changes.
     */
    @NotNull
    public abstract ce.j0_2 getArchivedCategories();

    @NotNull
    public abstract ce.j0_2 getUnlockedArchivedCategories();

    @Nullable
    public abstract Object getCategoryIdsByType(@NotNull String categoryType, @NotNull ib.d_2<? super List<Integer>> continuation);

    @NotNull
    public abstract ce.j0_2 getLiveCategories();
}
