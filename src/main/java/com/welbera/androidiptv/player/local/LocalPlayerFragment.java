/*
 * Plays a local URL in the shared player screen. The constructor sets up a lazily created view
 * model, scoped to the owner that ParentFragmentProvider yields. The store provider and the extras
 * provider share one owner lazy, and a factory producer reads the factory only when the view model
 * is first requested. onAttach assigns that factory and the player dependency. onViewCreated then
 * copies the URL argument into the view model and posts a follow-up action one second later.
 */
package com.welbera.androidiptv.player.local;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import base.BasePlayerFragment;
import base.BasePlayerViewModel;

import c1.f_2;

import di.AppComponentImpl;
import di.ProviderFactory;
import di.ViewModelFactory;

import j6.q_2;

import localplayer.LocalPlayerFragmentArgs;
import localplayer.LocalPlayerViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qb.a_2;

import rb.a0_2;
import rb.m_2;

import utils.Injection;

public final class LocalPlayerFragment extends BasePlayerFragment {

    /**
     * Resolved on first getValue. At that point the factory producer returns the factory that
     * onAttach assigns, so first access is expected to come after onAttach.
     */
    @NotNull
    public final ViewModelLazy viewModel;
    @NotNull
    public final f_2 argsLazy;

    public static final int DEFAULT_INDEX = 0;

    public LocalPlayerFragment() {
        // Defers reading the view model factory until the view model is first requested, because
        // onAttach assigns it later than the constructor runs.
        final class FactoryProducer extends m_2 implements a_2 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return LocalPlayerFragment.this.getViewModelFactory();
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // A single owner lazy is passed to both the store provider and the extras provider, so
        // both resolve the same owner.
        eb.e ownerLazy = eb.f_2.a(3, new ViewModelOwnerProvider(new ParentFragmentProvider(this)));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, a0_2.a(LocalPlayerViewModel.class), new ViewModelStoreProvider(ownerLazy), new DefaultViewModelStoreProvider(ownerLazy), factoryProducer);
        argsLazy = new f_2(a0_2.a(LocalPlayerFragmentArgs.class), new FragmentArgumentsProvider(this));
    }

    @Override
    public final BasePlayerViewModel getPlaybackViewModel() {
        return (LocalPlayerViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        LocalPlayerViewModel value = (LocalPlayerViewModel) viewModel.getValue();
        // The URL is copied into the view model after the base class has finished its own view
        // setup.
        String url = ((LocalPlayerFragmentArgs) argsLazy.getValue()).url;
        value.url = url;
        // Posts an action on the view that runs 1000 ms later.
        view.postDelayed(new androidx.activity.b_2(13, this), 1000L);
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // LocalPlayerViewModel instances come from a ProviderFactory over the preferences
        // provider. They are mapped by class beside the shared view model's key and provider.
        AppComponentImpl component = Injection.getComponent(this).localPlayerComponent().appComponent;
        ProviderFactory viewModelProvider = new ProviderFactory(component.preferencesProvider, 11);
        viewModelFactory = new ViewModelFactory(q_2.g(component.sharedViewModelKey, component.sharedViewModelProvider, LocalPlayerViewModel.class, viewModelProvider));
        playerDependency = component.playerDependency;
    }

}
