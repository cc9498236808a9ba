/*
 * Adapts the parent provider into a ViewModelStoreOwner supplier. Each invoke calls that provider
 * again and casts its result.
 */
package com.welbera.androidiptv.player.local;

import androidx.lifecycle.ViewModelStoreOwner;

import qb.a_2;

import rb.m_2;

public final class ViewModelOwnerProvider extends m_2 implements a_2 {
    public final a_2 parent;

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) parent.invoke();
    }

    public ViewModelOwnerProvider(ParentFragmentProvider parent) {
        super(0);
        this.parent = parent;
    }

}
