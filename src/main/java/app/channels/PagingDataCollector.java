/*
 * Feeds each PagingData emitted for the channel list into the fragment's ChannelAdapter. It is
 * built around the fragment and invoked by the LiveData observers set up in ChannelsFragment and
 * in FragmentObserver case 0.
 */
package app.channels;

import com.welbera.dataprovider.models.ChannelResult;

import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PagingDataCollector extends Lambda implements Function1 {

    public final ChannelsFragment fragment;

    @Override
    public final Object invoke(Object o) {
        (this.fragment.adapter).submitData(this.fragment.getLifecycle(), (PagingData) o);
        // submitData with a Lifecycle collects the data in that lifecycle's scope and supersedes
        // any earlier PagingData; peek reads an item without triggering a page load.
        PagingDataAdapter adapter = this.fragment.adapter;
        // The first channel is read once the list has items; the value is not used.
        if (adapter.getItemCount() > 0) {
            ChannelResult channelResult = (ChannelResult) adapter.peek(0);
        }
        return Unit.INSTANCE;
    }

    public PagingDataCollector(ChannelsFragment channelsFragment) {
        super(1);
        this.fragment = channelsFragment;
    }
}
