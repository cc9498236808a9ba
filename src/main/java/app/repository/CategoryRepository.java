package app.repository;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.dao.CategoryDao;

import ce.h_2;

import rb.Intrinsics;

/**
 * Contains methods to access Categories.
 */
public final class CategoryRepository {

    @NotNull
    public final CategoryDao categoryDao;

    public CategoryRepository(@NotNull CategoryDao dao) {
        Intrinsics.f(dao, "dao");
        this.categoryDao = dao;
    }

    /**
     * With live true, all live categories are returned; otherwise only unlocked categories of type
     * "live".
     */
    @NotNull
    public final h_2<List<Category>> getCategories(boolean live) {
        return live ? categoryDao.getLiveCategories() : categoryDao.getUnlockedCategoriesByType("live");
    }
}
