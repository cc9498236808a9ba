/*
 * Holds the movie list screen's state on top of the shared base view model. The constructor passes
 * the common repositories up, keeps the movie repository for loading, and seeds the sort order
 * from a saved preference. updateSortOrder writes the chosen order under the same preference key,
 * so the next construction picks it up.
 */
package app.movies;

import androidx.lifecycle.MutableLiveData;

import com.welbera.dataprovider.models.SortOrder2;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;

import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.MovieRepository;
import app.repository.RemoteRepository;
import app.repository.WatchStatusRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.AppSettings;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MovieViewModel extends BaseAppViewModel {
    /**
     * Read directly by loaders such as SortedMovieLoader, which call loadMovies on it.
     */
    @NotNull
    public final MovieRepository movieRepository;

    public MovieViewModel(@NotNull MovieRepository movieRepository, @NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull WatchStatusRepository watchStatusRepository, @NotNull AppSettings settings, @NotNull HistoryRepository historyRepository, @NotNull CoroutineExceptionHandler handler) {
        super(settings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, handler);
        // These null checks run after super because Java requires the super call first, so the
        // base class receives the arguments before they are checked.
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(watchStatusRepository, "watchStatusRepository");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(historyRepository, "historyRepository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.movieRepository = movieRepository;
        new MutableLiveData<>();
        String name = (String) settings.preferences.get("key_movie_sort_order2").get(Reflection.getOrCreateKotlinClass(String.class));
        // When nothing is saved, name is null and the default's name is used, so the result is
        // SortOrder2.valueOf("DEFAULT"), which is DEFAULT. A stored string that is not a
        // SortOrder2 constant name makes valueOf throw IllegalArgumentException, which fails
        // construction.
        getSortOrder().setValue(SortOrder2.valueOf(name == null ? SortOrder2.DEFAULT.name() : name));
    }

    /** Stores the sort order the movies are listed in, read back when the screen opens again. */
    public final void updateSortOrder(@NotNull SortOrder2 order) {
        // apply() updates the preferences in memory at once and writes to disk in the background.
        // The live sort order value from getSortOrder() is not changed by this call.
        getPlaylist().sharedPreferences.edit().putString("key_movie_sort_order2", order.name()).apply();
    }
}
