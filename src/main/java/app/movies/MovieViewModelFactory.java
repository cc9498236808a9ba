/*
 * Builds a view model on demand for a dependency graph. Each get() call pulls every argument from
 * its provider at that moment and constructs a new instance, choosing the class by the id fixed at
 * construction. Id 0 gives a MovieViewModel, and every other id gives a SeriesSortViewModel fed
 * from the same seven providers in a different order. The providers held in each field must
 * therefore match the id the factory is built with.
 */
package app.movies;

import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.MovieRepository;
import app.repository.RemoteRepository;
import app.repository.WatchStatusRepository;
import app.repository.SeriesRepository;

import app.series.SeriesSortViewModel;

import ab.a_2;

import oa.c_2;

import utils.coroutines.AppSettings;

import zd.e0_2;

public final class MovieViewModelFactory implements c_2 {
    /**
     * Selects which view model get() builds; it is set once and never changed.
     */
    public final int id;
    public final a_2 handlerProvider;
    public final a_2 historyRepositoryProvider;
    public final a_2 movieRepositoryProvider;
    public final a_2 remoteRepositoryProvider;
    public final a_2 favoriteRepositoryProvider;
    public final a_2 watchStatusRepositoryProvider;
    public final a_2 settingsProvider;

    /**
     * The parameter order differs from the field order, so callers must pass the providers
     * positionally as listed here.
     */
    public MovieViewModelFactory(a_2 movieRepositoryProvider, a_2 remoteRepositoryProvider, a_2 favoriteRepositoryProvider, a_2 watchStatusRepositoryProvider, a_2 settingsProvider, a_2 historyRepositoryProvider, a_2 handlerProvider, int id) {
        this.id = id;
        this.movieRepositoryProvider = movieRepositoryProvider;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
        this.favoriteRepositoryProvider = favoriteRepositoryProvider;
        this.watchStatusRepositoryProvider = watchStatusRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // The provider fields are named after the movie view model's arguments; other ids reuse them in another order.
        switch (id) {
            case 0:
                return new MovieViewModel((MovieRepository) movieRepositoryProvider.get(), (RemoteRepository) remoteRepositoryProvider.get(), (FavoriteRepository) favoriteRepositoryProvider.get(), (WatchStatusRepository) watchStatusRepositoryProvider.get(), (AppSettings) settingsProvider.get(), (HistoryRepository) historyRepositoryProvider.get(), (e0_2) handlerProvider.get());
            default:
                // For non-zero ids the casts read each provider as another type; for example,
                // movieRepositoryProvider must supply a RemoteRepository. A provider of the wrong
                // type fails with ClassCastException when get() runs, not when the factory is
                // built.
                return new SeriesSortViewModel((RemoteRepository) movieRepositoryProvider.get(), (SeriesRepository) remoteRepositoryProvider.get(), (WatchStatusRepository) favoriteRepositoryProvider.get(), (FavoriteRepository) watchStatusRepositoryProvider.get(), (AppSettings) settingsProvider.get(), (HistoryRepository) historyRepositoryProvider.get(), (e0_2) handlerProvider.get());
        }
    }
}
