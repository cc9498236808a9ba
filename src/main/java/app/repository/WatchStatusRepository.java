/*
 * Groups the movie and series watch status DAOs behind one object. The one query here forwards an
 * episode lookup to the series status DAO.
 */
package app.repository;

import app.dao.MovieStatusDao;
import app.dao.SeriesStatusDao;

import com.welbera.dataprovider.models.SeriesStatus;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * [WatchStatusRepository] for [MovieStatus] and [SeriesStatus].
 */
public final class WatchStatusRepository {

    @NotNull
    public final MovieStatusDao movieStatusDao;

    @NotNull
    public final SeriesStatusDao seriesStatusDao;

    /**
     * Both DAOs are checked for null and stored.
     */
    public WatchStatusRepository(@NotNull MovieStatusDao movieStatusDao, @NotNull SeriesStatusDao seriesStatusDao) {
        Intrinsics.checkNotNullParameter(movieStatusDao, "movieStatusDao");
        Intrinsics.checkNotNullParameter(seriesStatusDao, "seriesStatusDao");
        this.movieStatusDao = movieStatusDao;
        this.seriesStatusDao = seriesStatusDao;
    }

    /** The saved status of an episode (EpisodeViewModel), or null. */
    @Nullable
    public final Object getStatus(int episodeId, @NotNull Continuation<? super SeriesStatus> continuation) {
        // Follows the suspend calling convention: the DAO may return the status, null, or a
        // suspension marker, and the caller's continuation receives the final value.
        return this.seriesStatusDao.getStatus(episodeId, continuation);
    }
}
