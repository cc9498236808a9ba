/*
 * Holds a category repository, a coroutine exception handler and a SingleLiveEvent for lists of
 * categories, all fixed at construction.
 */
package app.parental;

import androidx.lifecycle.ViewModel;

import com.welbera.dataprovider.models.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.SingleLiveEvent;

import app.repository.CategoryRepository;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ParentalViewModel extends ViewModel {
    @NotNull
    public final CategoryRepository repository;
    @NotNull
    public final CoroutineExceptionHandler handler;
    @NotNull
    public final SingleLiveEvent<List<Category>> categories;

    public ParentalViewModel(@NotNull CategoryRepository categoryRepository, @NotNull CoroutineExceptionHandler handler) {
        // A null argument fails here at construction, with an exception naming the parameter,
        // rather than later when it is used.
        Intrinsics.checkNotNullParameter(categoryRepository, "repository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.repository = categoryRepository;
        this.handler = handler;
        // The event starts empty and holds no list until something posts one.
        this.categories = new SingleLiveEvent<>();
    }
}
