/*
 * Feeds the argument bundle to the NavArgsLazy built in MoviePlayerFragment. It calls getArguments
 * only when invoked, so a bundle attached after construction is found.
 */
package com.welbera.androidiptv.player.movies;

import android.os.Bundle;


import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/** Supplies the fragment's arguments and fails when none were set. */
public final class FragmentArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // The exception includes the fragment's string form, so the missing bundle can be traced
        // to its screen.
        throw new IllegalStateException(new StringBuilder("Fragment ").append(fragment).append(" has null arguments").toString());
    }

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

}
