/*
 * Supplies the view model store to LocalPlayerFragment's view model lazy, derived from the same
 * owner lazy that the extras provider uses.
 */
package com.welbera.androidiptv.player.local;

import android.support.v4.media.c_2;

import eb.e;

import qb.a_2;

import rb.m_2;

public final class ViewModelStoreProvider extends m_2 implements a_2 {
    public final e owner;

    @Override
    public final Object invoke() {
        return c_2.c(owner, "owner.viewModelStore");
    }

    public ViewModelStoreProvider(e owner) {
        super(0);
        this.owner = owner;
    }

}
