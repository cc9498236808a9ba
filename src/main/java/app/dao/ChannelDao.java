/*
 * Declares the channel queries: suspend lookups by id, ids or category that deliver their results
 * through a Continuation, Flows for watching channels, and paging sources for all, unlocked,
 * archived, favorite and per-category lists. The three final methods at the end only forward to
 * paging methods under the names the channel screen uses.
 */
package app.dao;

import com.welbera.dataprovider.models.Channel;
import com.welbera.dataprovider.models.ChannelResult;
import com.welbera.dataprovider.models.Program;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ChannelDao extends BaseDao<Channel> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull Continuation<? super ChannelResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull Continuation<? super List<Integer>> continuation);

    @Nullable
    public abstract Object getIdsByCategory(int categoryId, @NotNull Continuation<? super List<Integer>> continuation);

    @NotNull
    public abstract Flow observeByCategory(int categoryId);

    @NotNull
    public abstract ChannelsByCategorySource pagingByCategory(int categoryId);

    @NotNull
    public abstract AllChannelsSource pagingAll();

    @Nullable
    public abstract Object getUnlockedIds(@NotNull Continuation<? super List<Integer>> continuation);

    @NotNull
    public abstract Flow observeAll();

    @NotNull
    public abstract ArchivedChannelsSource pagingArchived();

    @NotNull
    public abstract FavoriteChannelsSource pagingFavorites();

    @Nullable
    public abstract Object getCurrentProgram(int channelId, @NotNull Continuation<? super Program> continuation);

    /**
     * Unlike the lookups around it, search takes no Continuation and returns its list directly, so
     * it runs on the caller's thread. The query may be null.
     */
    @NotNull
    public abstract ArrayList search(@Nullable String query);

    @NotNull
    public abstract UnlockedChannelsByCategorySource pagingUnlockedByCategory(int categoryId);

    @NotNull
    public abstract UnlockedChannelsSource pagingUnlocked();

    /**
     * Takes a primitive int array of ids and returns the matching channels as ChannelResult rows.
     */
    @Nullable
    public abstract Object getByIds(@NotNull int[] ids, @NotNull Continuation<? super List<ChannelResult>> continuation);

    /** The channel screen's names (ChannelViewModel) for the paging sources of a category, of all channels, of the unlocked ones. */
    @NotNull
    public final ChannelsByCategorySource getChannelsByCategory(int categoryId) {
        return pagingByCategory(categoryId);
    }

    @NotNull
    public final AllChannelsSource getAllChannels() {
        return pagingAll();
    }

    /**
     * The default channel list is the unlocked paging source, not the full one.
     */
    @NotNull
    public final UnlockedChannelsSource getDefaultChannels() {
        return pagingUnlocked();
    }
}
