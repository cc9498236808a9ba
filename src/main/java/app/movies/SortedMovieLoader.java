/*
 * Defers a movie query. It captures a view model, a category id and a sort order, and only when
 * invoked asks the view model's movie repository for the matching movies, returning whatever
 * loadMovies returns.
 */
package app.movies;

import com.welbera.dataprovider.models.SortOrder2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SortedMovieLoader extends Lambda implements Function0 {
    public final MovieViewModel viewModel;
    public final int categoryId;
    public final SortOrder2 sortOrder;

    public SortedMovieLoader(MovieViewModel instance, int categoryId, SortOrder2 sortOrder) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.viewModel = instance;
        this.categoryId = categoryId;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object invoke() {
        MovieViewModel instance = this.viewModel;
        return instance.movieRepository.loadMovies(this.categoryId, this.sortOrder);
    }
}
