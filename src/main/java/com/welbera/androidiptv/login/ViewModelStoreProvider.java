package com.welbera.androidiptv.login;

import android.support.v4.media.c_2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Yields the owner's view model store, resolving the owner lazy if it has not been resolved yet.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        return c_2.c(this.ownerLazy, "owner.viewModelStore");
    }
}
