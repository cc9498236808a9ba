package app.parental;

import androidx.lifecycle.b1_2;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rb.l_2;

import utils.coroutines.SingleLiveEvent;

import app.repository.CategoryRepository;

import zd.e0_2;

/**
 * Holds the category repository and a dispatcher handle; categories is a single-delivery event so
 * observers do not receive the same list again after reconfiguration.
 */
public final class ParentalViewModel extends b1_2 {
    @NotNull
    public final CategoryRepository repository;
    @NotNull
    public final e0_2 handler;
    @NotNull
    public final SingleLiveEvent<List<Category>> categories;

    public ParentalViewModel(@NotNull CategoryRepository categoryRepository, @NotNull e0_2 handler) {
        l_2.f(categoryRepository, "repository");
        l_2.f(handler, "handler");
        this.repository = categoryRepository;
        this.handler = handler;
        this.categories = new SingleLiveEvent<>();
    }
}
