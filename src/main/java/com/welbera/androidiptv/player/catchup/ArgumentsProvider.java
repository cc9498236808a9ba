/*
 * Supplies the fragment's argument bundle to NavArgsLazy, reading it at invoke time rather than at
 * construction. If the arguments are null, it throws IllegalStateException.
 */
package com.welbera.androidiptv.player.catchup;

import android.os.Bundle;


import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            // The message includes the fragment's toString, so the error identifies which fragment
            // lacked arguments.
            StringBuilder message = new StringBuilder("Fragment ");
            message.append(this.fragment);
            message.append(" has null arguments");
            throw new IllegalStateException(message.toString());
        }
        return arguments;
    }
}
