package app.repository;

import app.dao.MovieStatusDao;
import app.dao.SeriesStatusDao;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * [WatchStatusRepository] for [MovieStatus] and [SeriesStatus].
 */
public final class WatchStatusRepository {

    @NotNull
    public final MovieStatusDao movieStatusDao;

    @NotNull
    public final SeriesStatusDao seriesStatusDao;

    public WatchStatusRepository(@NotNull MovieStatusDao movieStatusDao, @NotNull SeriesStatusDao seriesStatusDao) {
        Intrinsics.checkNotNullParameter(movieStatusDao, "movieStatusDao");
        Intrinsics.checkNotNullParameter(seriesStatusDao, "seriesStatusDao");
        this.movieStatusDao = movieStatusDao;
        this.seriesStatusDao = seriesStatusDao;
    }
}
