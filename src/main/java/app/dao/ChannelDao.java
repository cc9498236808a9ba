package app.dao;

import com.welbera.dataprovider.models.Channel;
import com.welbera.dataprovider.models.ChannelResult;
import com.welbera.dataprovider.models.Program;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ChannelDao extends BaseDao<Channel> {
    @Nullable
    public abstract Object deleteByIds(@NotNull List<Integer> ids, @NotNull ib.d_2<? super eb.p_2> continuation);

    @Nullable
    public abstract Object getById(int id, @NotNull ib.d_2<? super ChannelResult> continuation);

    @Nullable
    public abstract Object getIds(@NotNull ib.d_2<? super List<Integer>> continuation);

    @Nullable
    public abstract Object getIdsByCategory(int categoryId, @NotNull ib.d_2<? super List<Integer>> continuation);

    /**
     * Emits the channels of one category and re-emits when the data changes.
     */
    @NotNull
    public abstract ce.j0_2 observeByCategory(int categoryId);

    /**
     * Paging sources load channels in pages rather than all at once; each variant fixes its own
     * filter, such as category, archive, favorites or unlocked only.
     */
    @NotNull
    public abstract ChannelsByCategorySource pagingByCategory(int categoryId);

    @NotNull
    public abstract AllChannelsSource pagingAll();

    @Nullable
    public abstract Object getUnlockedIds(@NotNull ib.d_2<? super List<Integer>> continuation);

    @NotNull
    public abstract ce.j0_2 observeAll();

    @NotNull
    public abstract ArchivedChannelsSource pagingArchived();

    @NotNull
    public abstract FavoriteChannelsSource pagingFavorites();

    @Nullable
    public abstract Object getCurrentProgram(int channelId, @NotNull ib.d_2<? super Program> continuation);

    /**
     * Runs synchronously and returns a list directly, so it must not be called on the main thread.
     */
    @NotNull
    public abstract ArrayList search(@Nullable String query);

    @NotNull
    public abstract UnlockedChannelsByCategorySource pagingUnlockedByCategory(int categoryId);

    @NotNull
    public abstract UnlockedChannelsSource pagingUnlocked();

    /**
     * Looks up several channels in one call; the order of the result is not tied to the order of
     * ids.
     */
    @Nullable
    public abstract Object getByIds(@NotNull int[] ids, @NotNull ib.d_2<? super List<ChannelResult>> continuation);
}
