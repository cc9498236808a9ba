/*
 * Builds a paged stream of channels for the list screen. The constructor hands the favorite
 * repository, the remote repository and the exception handler to the base model. It keeps the
 * channel repository, whose dao the paging source reads. pagedChannels starts as an empty
 * LiveData, and loadChannels puts a new paged LiveData in its place on each call, so callers must
 * read the field again and observe it after every load.
 */
package app.channels;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.details.BaseAppViewModel;
import app.repository.ChannelRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import kotlinx.coroutines.flow.Flow;

import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ChannelViewModel extends BaseAppViewModel {
    @NotNull
    public final ChannelRepository localRepository;

    @NotNull
    public LiveData pagedChannels;

    public ChannelViewModel(@NotNull ChannelRepository repository, @NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull CoroutineExceptionHandler handler) {
        super(null, favoriteRepository, remoteRepository, handler);
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.localRepository = repository;
        MutableLiveData liveData = new MutableLiveData<>();
        this.pagedChannels = liveData;

    }

    /**
     * Each call builds a new Pager with a page size of 20 and replaces pagedChannels, while
     * observers of the earlier LiveData stay on the old stream.
     */
    public final void loadChannels(final int catId) {

        PagingConfig pagingConfig = new PagingConfig(20);
        // Picks the channel source: a category, the -1 list, or the default list.
        final class ChannelPageSource extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ChannelRepository channelRepository = ChannelViewModel.this.localRepository;
                int i = catId;
                // catId 5 reads getChannelsByCategory(5), -1 reads getAllChannels, and 0 or any
                // other negative value such as -2 falls through to getDefaultChannels.
                return i > 0 ? (channelRepository.dao).getChannelsByCategory(i) : i == -1 ? (channelRepository.dao).getAllChannels() : (channelRepository.dao).getDefaultChannels();
            }

            public ChannelPageSource() {
                super(0);
            }
        }
        ChannelPageSource pageSource = new ChannelPageSource();
        LiveData pagerLiveData = FlowLiveDataConversions.asLiveData(new Pager<>(pagingConfig, null, pageSource).getFlow());
        Flow pagerFlow = FlowLiveDataConversions.asFlow(pagerLiveData);
        // The pager flow goes to LiveData and back to a Flow so cachedIn can tie the paged data to
        // viewModelScope, and it is then wrapped as LiveData for the fragment.
        pagedChannels = FlowLiveDataConversions.asLiveData(CachedPagingDataKt.cachedIn(pagerFlow, ViewModelKt.getViewModelScope(this)));
    }
}
