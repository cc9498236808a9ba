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
import di.ViewModelCreator;
import di.ViewModelFactory;

import format.FormatUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import playback.PlayerConfig;
import playback.PlayerController;

import player.BasePlayerFragment;

import utils.coroutines.AppSettings;
import utils.Components;

import viewmodel.ViewModelProviderFactory;

import widgets.PlayerToolbar;

/**
 * Plays a catchup item passed through navigation arguments.
 */
public final class CatchupPlayerFragment extends BasePlayerFragment {
    @NotNull
    public final ViewModelLazy viewModel$delegate;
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
        Lazy ownerLazy = eb.f_2.a(3, new OwnerProvider(ownerLambda));
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CatchupPlayerViewModel.class), new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(ownerLazy), factoryProducer);
        // Arguments are parsed on first access; missing arguments throw IllegalStateException.
        argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CatchupArgs.class), new ArgumentsProvider(this));
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AppComponent appComponent = Components.findComponent(this).playerComponent().appComponent;
        ab.a_2<AppSettings> provider = appComponent.appSettings;
        // The 10 is passed through to ViewModelCreator unchanged.
        ViewModelCreator viewModelCreator = new ViewModelCreator(provider, 10);
        this.viewModelFactory = new ViewModelFactory(ViewModelProviderFactory.create(appComponent.appContext, appComponent.preferences, CatchupPlayerViewModel.class, viewModelCreator));
        // Player settings come from the same component as the factory and must be set before
        // playback.
        this.playerSettings = appComponent.playerSettings;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Playback resumes on start only once the view model reports ready; a null value counts as
        // not ready.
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
        // The catchup from the arguments is stored on the view model before anything reads it.
        Catchup catchup = ((CatchupArgs) this.argsLazy.getValue()).catchup;
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(catchup, "<set-?>");
        viewModel.catchup = catchup;
        PlayerToolbar toolbar = getToolbar();
        Catchup catchup2 = getViewModel().catchup;
        if (catchup2 != null) {
            toolbar.setTitle(catchup2.getTitle());
            // After 3 seconds the view runs the posted action, tied to the view so it is dropped
            // if the view goes away.
            view.postDelayed(new androidx.activity.b_2(12, this), 3000L);
        } else {
            // Unreachable after the assignment above unless the view model clears the catchup.
            Intrinsics.throwUninitializedPropertyAccessException("catchup");
            throw null;
        }
    }

    /**
     * Does nothing until both the user and the server are loaded; the play URL needs both.
     */
    public final void startPlayback() {
        if (getViewModel().getUser() == null) {
            return;
        }
        if (getViewModel().getServer() == null) {
            return;
        }
        PlayerController player = getPlayer();
        PlayerConfig playerConfig = new PlayerConfig();
        Catchup catchup = getViewModel().catchup;
        if (catchup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catchup");
            throw null;
        }
        User user = getViewModel().getUser();
        Intrinsics.checkNotNull(user);
        Server server = getViewModel().getServer();
        Intrinsics.checkNotNull(server);
        // The URL combines catchup, user, server and the base URL from the arguments.
        playerConfig.url = FormatUtils.catchupUrl(catchup, user, server, ((CatchupArgs) this.argsLazy.getValue()).baseUrl);
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
        playerConfig.title = string;
        player.play(playerConfig);
        // The stream is set after play is started.
        getPlayer().setStream(getViewModel().stream);
    }

    @Override
    @NotNull
    public final CatchupPlayerViewModel getViewModel() {
        return (CatchupPlayerViewModel) this.viewModel$delegate.getValue();
    }
}
