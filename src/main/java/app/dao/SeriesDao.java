/*
 * Declares series queries: suspend calls that delete by ids and fetch one SeriesResult, all ids or
 * the home row, plus a PagingSource built over SQL the caller supplies.
 */
package app.dao;

import com.welbera.dataprovider.models.Series;
import com.welbera.dataprovider.models.SeriesResult;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SeriesDao extends BaseDao<Series> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull Continuation<? super SeriesResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull Continuation<? super List<Integer>> continuation);

    /**
     * The newest items, for the home screen's recent row.
     */
    @Nullable
    public abstract Object getHomeSection(@NotNull Continuation<? super List<SeriesResult>> continuation);

    /**
     * The filter and sort come from the caller's query at run time, and each such query gets its
     * own PagingSource.
     */
    @NotNull
    public abstract PagingSource getSeriesPagingSource(@NotNull SupportSQLiteQuery query);
}
