package app.dao;

import com.welbera.dataprovider.models.Movie;
import com.welbera.dataprovider.models.MovieResult;

import f1.q3_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.home.LoadSectionsContinuation;

public abstract class MovieDao extends BaseDao<Movie> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull ib.d_2<? super eb.p_2> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull ib.d_2<? super MovieResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull ib.d_2<? super List<Integer>> continuation);

    /**
     * Tied to the loadSections continuation type, so only the home screen loader can call it.
     */
    @Nullable
    public abstract Object getHomeSection(@NotNull LoadSectionsContinuation continuation);

    @NotNull
    public abstract q3_2 rawQuery(@NotNull m1.a_2 query);
}
