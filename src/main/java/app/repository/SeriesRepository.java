/*
 * Builds paged series lists from raw SQL over the Series, SeriesStatus and Favorite tables. The
 * query is picked by category id, and the ordering text that FormatUtils.orderBy builds for the
 * chosen sort order is appended. The one-argument overload and getItems both call the two-argument
 * loadSeries, and RecentSeries exposes a home-screen query straight from the DAO. Each row carries
 * the series, its latest watch status columns and an is_favorite value.
 */
package app.repository;

import com.welbera.dataprovider.models.SeriesResult;
import com.welbera.dataprovider.models.SortOrder2;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SimpleSQLiteQuery;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.dao.SeriesDao;

import app.format.FormatUtils;
import utils.storage.PreferenceEditor;

import network.decrypt.AuthInterceptor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SeriesRepository extends BaseRepository {

    @NotNull
    public final SeriesDao seriesDao;

    public SeriesRepository(@NotNull PreferenceEditor settings, @NotNull AuthInterceptor authInterceptor, @NotNull SeriesDao seriesDao) {
        super(settings, authInterceptor);
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
        Intrinsics.checkNotNullParameter(seriesDao, "seriesDao");
        this.seriesDao = seriesDao;
    }

    /**
     * A positive id selects one category, -1 selects all series, any other id the favorites.
     */
    @NotNull
    public final PagingSource<Integer, SeriesResult> loadSeries(int categoryId, @NotNull SortOrder2 order) {
        Intrinsics.checkNotNullParameter(order, "order");
        PagingSource pagingSource;
        if (categoryId > 0) {
            // The status subquery keeps each series' latest row (MAX picks the row), so every watched
            // series gets episode and position values; the others get nulls from the LEFT JOIN.
            String query = StringsKt.trimIndent("\n        SELECT S.*,SS.episodeId,SS.position,SS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=S.seriesId AND type='series' AND removed=0) AS is_favorite \n        FROM Series AS S LEFT JOIN (SELECT *,MAX(updatedAt) FROM SeriesStatus SS1 GROUP BY seriesId) SS ON S.seriesId=SS.seriesId WHERE \n        S.categoryId=? " + FormatUtils.orderBy(order, false) +
                    "\n        ");
            // Only this query has a placeholder, so the category id is bound as a parameter; the
            // other two queries carry no arguments.
            pagingSource = seriesDao.getSeriesPagingSource(new SimpleSQLiteQuery(query, new Integer[]{Integer.valueOf(categoryId)}));
        } else if (categoryId == -1) {
            // -1 drops the category filter, so every series is listed with the same status and
            // favorite columns.
            String query = StringsKt.trimIndent("\n        SELECT S.*,SS.episodeId,SS.position,SS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=S.seriesId AND type='series' AND removed=0) AS is_favorite \n        FROM Series AS S LEFT JOIN (SELECT *,MAX(updatedAt) FROM SeriesStatus SS1 GROUP BY seriesId) SS ON S.seriesId=SS.seriesId " + FormatUtils.orderBy(order, false) +
                    "\n        ");
            pagingSource = seriesDao.getSeriesPagingSource(new SimpleSQLiteQuery(query));
        } else {
            // Any other id, such as 0 or -5, lists favorites. The INNER JOIN keeps only series
            // that have a Favorite row of type series that is not marked removed, so is_favorite
            // is the constant 1.
            String query = StringsKt.trimIndent("\n        SELECT S.*,SS.episodeId,SS.position,SS.status,1 AS is_favorite FROM Series AS S INNER JOIN Favorite AS F ON S.seriesId=F.reference LEFT JOIN \n        (SELECT *,MAX(updatedAt) FROM SeriesStatus SS1 GROUP BY seriesId) SS ON S.seriesId=SS.seriesId WHERE F.type='series' AND \n        F.removed=0 " + FormatUtils.orderBy(order, false) +
                    "\n        ");
            pagingSource = seriesDao.getSeriesPagingSource(new SimpleSQLiteQuery(query));
        }
        return pagingSource;
    }

    /** The series most recently changed on the server, for the home screen's recent shows row. */
    @NotNull
    public final RecentSeries recentSeries = new RecentSeries();

    /** The series of a category in the default order. */
    @NotNull
    public final PagingSource<Integer, SeriesResult> loadSeries(int categoryId) {
        // The id rules of the two-argument form apply unchanged.
        return loadSeries(categoryId, SortOrder2.DEFAULT);
    }

    @NotNull
    public final PagingSource<Integer, SeriesResult> getItems(int categoryId, @NotNull SortOrder2 order) {
        // Passes its arguments straight to loadSeries.
        return loadSeries(categoryId, order);
    }

    public final class RecentSeries {
        public final Object load(@NotNull Continuation<? super List<SeriesResult>> continuation) {
            // Follows the Kotlin suspend convention: the continuation is passed through, and the
            // DAO's result, either a list or a suspension marker, is returned as it is.
            return seriesDao.getHomeSection(continuation);
        }
    }
}
