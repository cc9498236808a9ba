package app.channels;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.q_2;

import app.details.BaseAppViewModel;
import app.repository.ChannelRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import ce.j0_2;

import f1.e3_2;
import f1.f3_2;
import f1.f4_2;
import f1.g3_2;
import f1.u1;
import f1.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import zd.e0_2;

public final class ChannelViewModel extends BaseAppViewModel {
    @NotNull
    public final ChannelRepository localRepository;

    @NotNull
    public m0_2 pagedChannels;

    public ChannelViewModel(@NotNull ChannelRepository repository, @NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull e0_2 handler) {
        // The constant 56 and the null argument are passed unchanged to BaseAppViewModel.
        super(56, null, favoriteRepository, remoteRepository, handler);
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.localRepository = repository;
        m0_2 liveData = new m0_2<>();
        this.pagedChannels = liveData;

    }

    /**
     * Each call builds a new pager and replaces pagedChannels. Anyone holding the old LiveData
     * keeps observing the old list.
     */
    public final void loadChannels(final int catId) {

        // Pages hold 20 items. The other values are passed through unchanged to the paging config.
        g3_2 pagingConfig = new g3_2(20,0, false, 0, 0, 62);
        // Picks the channel source: a category, the -1 list, or the default list.
        final class ChannelPageSource extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ChannelRepository channelRepository = ChannelViewModel.this.localRepository;
                int i = catId;
                // A positive id filters by category, and -1 means all channels. Zero and other
                // negative values fall back to the default channels.
                return i > 0 ? (channelRepository.dao).getChannelsByCategory(i) : i == -1 ? (channelRepository.dao).getAllChannels() : (channelRepository.dao).getDefaultChannels();
            }

            public ChannelPageSource() {
                super(0);
            }
        }
        ChannelPageSource pageSource = new ChannelPageSource();
        // The source lambda is called again on every invalidation, so each refresh runs a fresh
        // DAO query for the same catId.
        h_2 pagerLiveData = q_2.b(new u1<>((Object) pageSource instanceof f4_2 ? new e3_2(pageSource) : new f3_2(pageSource, null), null, pagingConfig).f);
        o_2 cachedFlow = new o_2(pagerLiveData, null);
        // Paging data is cached in the view model's scope, so a configuration change does not
        // reload it.
        pagedChannels = q_2.b(u_2.a(new j0_2<>(cachedFlow), c0_2.b(this)));
    }
}
