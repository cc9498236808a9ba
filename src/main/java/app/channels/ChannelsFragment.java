/*
 * Shows channels in a four-column grid and turns a channel click into navigation. The constructor
 * stores the adapter, sets up a lazily resolved ChannelViewModel scoped to this fragment through
 * the nested provider lambdas, and builds the click handler. onViewCreated wires the adapter and
 * listens to the shared categoryId, so that FragmentObserver case 0 reloads the list. It also
 * loads all channels unless the fragment is paused, and hands each PagingData from the view model
 * to a PagingDataCollector.
 */
package app.channels;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChannelAdapter;
import app.catchup.CatchupFragment;
import app.channeldetails.ChannelDetailsFragment;
import app.details.AppDetailsFragment;
import app.details.BaseAppViewModel;
import app.details2.DetailsViewModel;
import di.ViewModelFactory;
import app.navigation.NavigationEvent;
import app.reminder.LiveDataObserver;

import com.bsmtv.qd.R;
import com.welbera.dataprovider.models.Channel;
import com.welbera.dataprovider.models.ChannelResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import utils.coroutines.SingleLiveEvent;

public final class ChannelsFragment extends AppDetailsFragment {

    @NotNull
    public final ChannelAdapter adapter;
    @NotNull
    public Function1 channelClickHandler;
    @NotNull
    public final ViewModelLazy viewModelLazy;

    public ChannelsFragment(@NotNull final ViewModelFactory factory, @NotNull ChannelAdapter adapter) {
        super(factory);
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
        FactoryProvider factoryProvider = new FactoryProvider(factory);
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The fragment itself is the ViewModelStoreOwner, and LazyThreadSafetyMode.NONE resolves
        // it without locking; both the store lookup and the extras lookup go through this one
        // lazy.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProvider(fragmentProvider));
        // With the store, extras and factory lambdas passed in, the ChannelViewModel is built by
        // the injected factory on the first getValue and then reused from this fragment's store.
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChannelViewModel.class), new ViewModelStoreProvider(ownerLazy), new DefaultExtrasProvider(ownerLazy), factoryProvider);

        // Posts a navigation event for the clicked channel.
        final class ChannelClickHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // The argument is cast to ChannelResult, so the adapter must pass ChannelResult
                // items; any other type fails the cast.
                Channel channel = (ChannelResult) o;
                Intrinsics.checkNotNullParameter(channel, "channel");
                DetailsViewModel viewModel = ChannelsFragment.this.getDetailsViewModel();
                View view = ChannelsFragment.this.getView();
                viewModel.busy = (view != null ? Boolean.valueOf(view.hasFocus()) : null) != null;
                SingleLiveEvent<NavigationEvent> singleLiveEvent = ChannelsFragment.this.getSharedViewModel().navigationEvents;
                // The event carries two destinations, ChannelDetailsFragment and CatchupFragment,
                // each with its own bundle that maps "channel" to the clicked stream id; setting
                // it on the shared SingleLiveEvent hands it to whoever observes navigationEvents.
                Class cls = ChannelDetailsFragment.class;
                Pair[] pairArr = new Pair[1];
                pairArr[0] = new Pair("channel", channel.getStreamId());
                Pair pair = new Pair(cls, BundleKt.bundleOf(pairArr));
                Class cls2 = CatchupFragment.class;
                Pair[] pairArr2 = new Pair[1];
                pairArr2[0] = new Pair("channel", channel.getStreamId());
                Pair pair2 = new Pair(cls2, BundleKt.bundleOf(pairArr2));
                NavigationEvent navigationEvent = new NavigationEvent(pair, pair2, true);
                singleLiveEvent.setValue(navigationEvent);
                return Unit.INSTANCE;
            }

            public ChannelClickHandler() {
                super(1);
            }
        }

        this.channelClickHandler = new ChannelClickHandler();
    }

    @Override
    public final BaseAppViewModel getViewModel() {
        // Returns the same ChannelViewModel instance that getDetailsViewModel returns.
        BaseAppViewModel viewModel = this.getDetailsViewModel();
        return viewModel;
    }

    @Override
    @NotNull
    public final ChannelViewModel getDetailsViewModel() {
        // The first access creates or fetches the model from this fragment's ViewModelStore, and
        // later calls return the cached instance.
        return (ChannelViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The listener is attached on each view creation, before any item can be clicked.
        this.adapter.clickListener = this.channelClickHandler;
        // Each new categoryId value reloads channels for that id and observes the fresh paged
        // LiveData, through FragmentObserver case 0.
        this.getSharedViewModel().categoryId.observe(this.getViewLifecycleOwner(), new FragmentObserver(0, this));
        RecyclerView recyclerView = this.getRecyclerView();
        recyclerView.setAdapter(this.adapter);
        // Four columns are set twice: once through the GridLayoutManager and, when the view is a
        // VerticalGridView, again through setNumColumns.
        this.applyLayoutManager(new GridLayoutManager(requireContext(), 4));
        if (recyclerView instanceof VerticalGridView) {
            VerticalGridView verticalRecycler = (VerticalGridView) recyclerView;
            verticalRecycler.setNumColumns(4);
            verticalRecycler.setItemSpacing(verticalRecycler.getResources().getDimensionPixelOffset(R.dimen._5sdp));
        }

        // When paused, the list is not reloaded, and the observer below attaches to whatever
        // pagedChannels already holds; that is the empty initial LiveData if no load has run.
        if (!this.paused) {
            (this.getDetailsViewModel()).loadChannels(-1);
        }
        // This is read after loadChannels because that call replaces the field; reading it earlier
        // would observe the old LiveData.
        LiveData pagedChannelsLiveData = (this.getDetailsViewModel()).pagedChannels;

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        PagingDataCollector collector = new PagingDataCollector(this);

        // Bound to the view lifecycle owner, so LiveData drops this observer when the view is
        // destroyed.
        pagedChannelsLiveData.observe(lifecycleOwner, new LiveDataObserver(9, collector));
    }

    /**
     * Supplies the injected factory to createViewModelLazy whenever a factory is needed.
     */
    public static final class FactoryProvider extends Lambda implements Function0 {
        public FactoryProvider(ViewModelFactory factory) {
            super(0);
            this.factory = factory;
        }

        @Override
        public final Object invoke() {
            return this.factory;
        }

        public final ViewModelFactory factory;
    }


    /**
     * Returns the captured fragment, which ViewModelOwnerProvider then casts to
     * ViewModelStoreOwner.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return fragment;
        }

        public final Fragment fragment;
    }

    public static final class ViewModelOwnerProvider extends Lambda implements Function0 {

        public ViewModelOwnerProvider(FragmentProvider fragmentProvider) {
            super(0);
            this.ownerProvider = fragmentProvider;
        }

        @Override
        public final Object invoke() {
            return (ViewModelStoreOwner) ownerProvider.invoke();
        }

        public final Function0 ownerProvider;
    }

    /**
     * Reads the store through the owner lazy, so the owner is resolved on the first store lookup.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        }

        public ViewModelStoreProvider(Lazy lazy){
            super(0);
            this.lazy = lazy;
        }

        public final Lazy lazy;
    }

    /**
     * Uses the owner's default creation extras when the owner implements
     * HasDefaultViewModelProviderFactory and the extras are non-null, and otherwise
     * CreationExtras.Empty, so the factory never receives null extras.
     */
    public static final class DefaultExtrasProvider extends Lambda implements Function0 {

        public DefaultExtrasProvider(Lazy lazy){
            super(0);
            this.lazy = lazy;
        }

        @Override
        public final Object invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
            CreationExtras extras;
            boolean hasDefaultFactory = owner instanceof HasDefaultViewModelProviderFactory;
            HasDefaultViewModelProviderFactory factoryOwner = !hasDefaultFactory ? null : (HasDefaultViewModelProviderFactory) owner;
            extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            return extras == null ? CreationExtras.Empty.INSTANCE : extras;
        }

        public final Lazy lazy;
    }

    static {
        INITIAL_INDEX = 0;
    }

    public static final int INITIAL_INDEX;

}
