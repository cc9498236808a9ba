/*
 * Hands the argument bundle to the argument holder built in LocalPlayerFragment. It reads the
 * field only when invoked, so arguments attached after construction are still seen.
 */
package com.welbera.androidiptv.player.local;

import android.os.Bundle;
import android.support.v4.media.c_2;

import androidx.fragment.app.Fragment;

import qb.a_2;

import rb.m_2;

/** Supplies the fragment's arguments and fails when none were set. */
public final class FragmentArgumentsProvider extends m_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        Bundle arguments = fragment.mArguments;
        if (arguments != null) {
            return arguments;
        }
        // The message includes the fragment's string form, so the failure can be traced to the
        // screen that lacked arguments.
        throw new IllegalStateException(c_2.e("Fragment ").append(fragment).append(" has null arguments").toString());
    }

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

}
