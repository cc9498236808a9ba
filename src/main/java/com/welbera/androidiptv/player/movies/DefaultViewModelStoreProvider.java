/*
 * Supplies the creation extras for MoviePlayerFragment's view model. It resolves the shared owner
 * lazy and returns that owner's default creation extras when it implements
 * HasDefaultViewModelProviderFactory. Otherwise it returns CreationExtras.Empty, so the view model
 * lazy always gets a non-null value.
 */
package com.welbera.androidiptv.player.movies;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DefaultViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public final Object invoke() {
        // getValue runs the owner provider only on the first call. Later calls reuse the same
        // owner, which the store provider also reads.
        ViewModelStoreOwner owner_ = (ViewModelStoreOwner) owner.getValue();
        boolean hasFactory = owner_ instanceof HasDefaultViewModelProviderFactory;
        CreationExtras store = null;
        HasDefaultViewModelProviderFactory factoryOwner;
        if (hasFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner_;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            store = factoryOwner.getDefaultViewModelCreationExtras();
        }
        // Both cases fall back to Empty: an owner without a default factory, and one that returns
        // null extras.
        return store == null ? CreationExtras.Empty.INSTANCE : store;
    }

    public DefaultViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

}
