/*
 * A no-argument Kotlin function object that returns the fragment it was built with on every call.
 */
package app.catchup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The fragment itself owns its view model's store.
 */
public final class OwnerProducer extends Lambda implements Function0
{
    public final Fragment fragment;

    public OwnerProducer(Fragment fragment)
    {
        // Arity 0, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        return this.fragment;
    }
}
