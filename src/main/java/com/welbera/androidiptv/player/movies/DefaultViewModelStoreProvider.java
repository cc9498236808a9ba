package com.welbera.androidiptv.player.movies;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import eb.e;

import qb.a_2;

import rb.m_2;

public final class DefaultViewModelStoreProvider extends m_2 implements a_2 {
    public final e owner;

    @Override
    public final Object invoke() {
        // Falls back to empty default creation extras when the owner supplies none or cannot
        // supply a default factory.
        ViewModelStoreOwner owner_ = FragmentViewModelLazyKt.a(owner);
        boolean hasFactory = owner_ instanceof HasDefaultViewModelProviderFactory;
        z0.a_2 store = null;
        HasDefaultViewModelProviderFactory factoryOwner;
        if (hasFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner_;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            store = factoryOwner.getDefaultViewModelCreationExtras();
        }
        return store == null ? z0.a_2.a_3.b : store;
    }

    public DefaultViewModelStoreProvider(e owner) {
        super(0);
        this.owner = owner;
    }

}
