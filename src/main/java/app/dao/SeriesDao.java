package app.dao;

import com.welbera.dataprovider.models.Series;
import com.welbera.dataprovider.models.SeriesResult;

import f1.q3_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.home.LoadSectionsContinuation;

public abstract class SeriesDao extends BaseDao<Series> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull ib.d_2<? super eb.p_2> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull ib.d_2<? super SeriesResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull ib.d_2<? super List<Integer>> continuation);

    /**
     * Takes the home-screen loader's continuation directly, so it can only be called from
     * HomeViewModel.loadSections.
     */
    @Nullable
    public abstract Object getHomeSection(@NotNull LoadSectionsContinuation continuation);

    /**
     * Runs a caller-built query; the result shape depends on the columns the caller selects.
     */
    @NotNull
    public abstract q3_2 rawQuery(@NotNull m1.a_2 query);
}
