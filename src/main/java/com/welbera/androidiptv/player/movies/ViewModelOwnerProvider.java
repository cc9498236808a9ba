/*
 * Resolves the owner for MoviePlayerFragment's shared lazy. Each invoke calls the wrapped parent
 * provider and casts the result to ViewModelStoreOwner, throwing ClassCastException for a non-null
 * value of another type.
 */
package com.welbera.androidiptv.player.movies;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerProvider extends Lambda implements Function0 {
    public final Function0 parent;

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) parent.invoke();
    }

    public ViewModelOwnerProvider(ParentFragmentProvider parent) {
        super(0);
        this.parent = parent;
    }

}
