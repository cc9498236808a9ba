/*
 * Declares favorite queries on top of BaseDao: a Flow of all favorites, plus suspend calls that
 * return favorites since a timestamp, check one type and id, and count the favorites of a type.
 */
package app.dao;

import com.welbera.dataprovider.models.Favorite;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FavoriteDao extends BaseDao<Favorite> {
    @Nullable
    public abstract Object getSince(long timestamp, @NotNull Continuation<? super List<? extends Favorite>> continuation);

    @NotNull
    public abstract Flow observeAll();

    @Nullable
    public abstract Object isFavorite(@NotNull String type, int id, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    public abstract Object count(@NotNull String type, @NotNull Continuation<? super Integer> continuation);
}
