/*
 * Declares movie queries: suspend calls that delete by ids and fetch one MovieResult, all ids or
 * the home row, plus a PagingSource built over SQL the caller supplies.
 */
package app.dao;

import com.welbera.dataprovider.models.Movie;
import com.welbera.dataprovider.models.MovieResult;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MovieDao extends BaseDao<Movie> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull Continuation<? super MovieResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull Continuation<? super List<Integer>> continuation);

    /**
     * The newest items, for the home screen's recent row.
     */
    @Nullable
    public abstract Object getHomeSection(@NotNull Continuation<? super List<MovieResult>> continuation);

    /**
     * The caller supplies the whole SQL, so the filter and sort are decided at run time and fed
     * into a PagingSource.
     */
    @NotNull
    public abstract PagingSource rawQuery(@NotNull SupportSQLiteQuery query);
}
