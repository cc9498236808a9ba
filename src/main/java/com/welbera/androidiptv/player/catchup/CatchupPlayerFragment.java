/*
 * Plays a catchup recording on top of BasePlayerFragment. The constructor creates the view model
 * lazily and reads navigation arguments lazily through ArgumentsProvider. onAttach builds the view
 * model factory and sets the player dependency. onViewCreated stores the catchup from the
 * arguments in the view model and titles the toolbar. onStart calls startPlayback only when
 * playbackReady is true, and startPlayback returns early unless the view model has both a user and
 * a server.
 */
package com.welbera.androidiptv.player.catchup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import catchup.CatchupArgs;
import catchup.CatchupPlayerViewModel;

import com.bsmtv.qd.R;
import com.welbera.dataprovider.models.Catchup;
import com.welbera.dataprovider.models.Server;
import com.welbera.dataprovider.models.User;

import di.AppComponent;
import di.ProviderFactory;
import di.ViewModelFactory;

import app.format.FormatUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import playback.PlaybackItem;
import playback.PlayerController;

import base.BasePlayerFragment;

import utils.coroutines.AppSettings;
import utils.Injection;

import com.google.common.collect.ImmutableMap;

import widgets.PlayerToolbar;

public final class CatchupPlayerFragment extends BasePlayerFragment {
    @NotNull
    public final Lazy viewModel$delegate;
    @NotNull
    public final NavArgsLazy argsLazy;

    public CatchupPlayerFragment() {
        // Supplies the view model factory set up in onAttach
        final class FactoryProducer extends Lambda implements Function0 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return CatchupPlayerFragment.this.getViewModelFactory();
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        OwnerLambda ownerLambda = new OwnerLambda(this);
        // The view model store owner is resolved lazily on first use
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(ownerLambda));
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CatchupPlayerViewModel.class), new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(ownerLazy), factoryProducer);
        // NavArgsLazy reads the bundle through ArgumentsProvider when getValue is called, so null
        // arguments at that point throw IllegalStateException.
        argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CatchupArgs.class), new ArgumentsProvider(this));
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AppComponent appComponent = Injection.getComponent(this).playerComponent().appComponent;
        Provider<AppSettings> provider = appComponent.appSettings;
        // ProviderFactory wraps the app settings provider and acts as the creator for
        // CatchupPlayerViewModel in the map below.
        ProviderFactory viewModelCreator = new ProviderFactory(provider, 10);
        // ImmutableMap.of throws IllegalArgumentException if sharedViewModelKey equals
        // CatchupPlayerViewModel.class.
        this.viewModelFactory = new ViewModelFactory(ImmutableMap.of(appComponent.sharedViewModelKey, appComponent.sharedViewModelProvider, CatchupPlayerViewModel.class, viewModelCreator));
        this.playerDependency = appComponent.playerDependency;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The value is compared with Boolean.TRUE, so both null and false skip playback. Before
        // readiness is posted, onStart does nothing.
        if (!Intrinsics.areEqual(getViewModel().playbackReady.getValue(), Boolean.TRUE)) {
            return;
        }
        startPlayback();
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        CatchupPlayerViewModel viewModel = getViewModel();
        // The catchup is copied into the view model on every view creation, replacing any earlier
        // value.
        Catchup catchup = ((CatchupArgs) this.argsLazy.getValue()).catchup;
        viewModel.getClass();
        // Enforces the setter's non-null rule before the field is assigned directly.
        Intrinsics.checkNotNullParameter(catchup, "<set-?>");
        viewModel.catchup = catchup;
        PlayerToolbar toolbar = getToolbar();
        Catchup catchup2 = getViewModel().catchup;
        if (catchup2 != null) {
            toolbar.setTitle(catchup2.getTitle());
            // Posted on the view, the hide action runs on the main thread 3000 ms after view
            // creation.
            view.postDelayed(new HideToolbarAction(this), 3000L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("catchup");
            throw null;
        }
    }

    public final void startPlayback() {
        // Within this class only onStart calls this method, so a missing user or server leaves
        // playback idle until the next start.
        if (getViewModel().getUser() == null) {
            return;
        }
        if (getViewModel().getServer() == null) {
            return;
        }
        PlayerController player = getPlayer();
        PlaybackItem playerConfig = new PlaybackItem();
        Catchup catchup = getViewModel().catchup;
        if (catchup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catchup");
            throw null;
        }
        User user = getViewModel().getUser();
        // getUser and getServer are called again after the null checks, and checkNotNull throws if
        // either now returns null.
        Intrinsics.checkNotNull(user);
        Server server = getViewModel().getServer();
        Intrinsics.checkNotNull(server);
        // The URL combines catchup, user, server and the channel from the arguments.
        playerConfig.url = FormatUtils.getCatchupUrl(catchup, user, server, ((CatchupArgs) this.argsLazy.getValue()).channel);
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
        // The player title is the app name, not the catchup title shown in the toolbar.
        playerConfig.title = string;
        player.play(playerConfig);
        getPlayer().setStream(getViewModel().stream);
    }

    @NotNull
    public final CatchupPlayerViewModel getViewModel() {
        // The view model is created on the first call and held in the fragment's store afterwards.
        return (CatchupPlayerViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    @NotNull
    public final CatchupPlayerViewModel getPlaybackViewModel() {
        // Hands BasePlayerFragment the same instance that getViewModel returns.
        return getViewModel();
    }
}
