package app.movies;

import androidx.lifecycle.m0_2;

import com.welbera.dataprovider.models.SortOrder2;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;

import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.MovieRepository;
import app.repository.RemoteRepository;
import app.repository.WatchStatusRepository;

import rb.Intrinsics;
import rb.Reflection;

import utils.coroutines.AppSettings;

import zd.e0_2;

/**
 * Movie screen view model; holds the movie repository and the current sort order, seeded from
 * saved settings.
 */
public final class MovieViewModel extends BaseAppViewModel {
    @NotNull
    public final MovieRepository movieRepository;
    @NotNull
    public SortOrder2 sortOrder;

    public MovieViewModel(@NotNull MovieRepository movieRepository, @NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull WatchStatusRepository watchStatusRepository, @NotNull AppSettings settings, @NotNull HistoryRepository historyRepository, @NotNull e0_2 handler) {
        super(settings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, handler);
        Intrinsics.f(movieRepository, "movieRepository");
        Intrinsics.f(remoteRepository, "remoteRepository");
        Intrinsics.f(favoriteRepository, "favoriteRepository");
        Intrinsics.f(watchStatusRepository, "watchStatusRepository");
        Intrinsics.f(settings, "settings");
        Intrinsics.f(historyRepository, "historyRepository");
        Intrinsics.f(handler, "handler");
        this.movieRepository = movieRepository;
        new m0_2<>();
        // The stored sort order is kept as an enum constant name under this key.
        String name = (String) settings.preferences.get("key_movie_sort_order2").get(Reflection.a(String.class));
        // A missing value falls back to DEFAULT; a stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        this.sortOrder = SortOrder2.valueOf(name == null ? SortOrder2.DEFAULT.name() : name);
    }
}
