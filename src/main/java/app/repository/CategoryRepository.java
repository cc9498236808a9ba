/*
 * Wraps the category DAO and hands back category lists as flows, choosing between two DAO queries
 * by a flag.
 */
package app.repository;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.dao.CategoryDao;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contains methods to access Categories.
 */
public final class CategoryRepository {

    @NotNull
    public final CategoryDao categoryDao;

    public CategoryRepository(@NotNull CategoryDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.categoryDao = dao;
    }

    @NotNull
    public final Flow<List<Category>> getCategories(boolean live) {
        // true uses getLiveCategories; false filters unlocked categories by the type string
        // "live".
        return live ? categoryDao.getLiveCategories() : categoryDao.getUnlockedCategoriesByType("live");
    }
}
