package app.ui.pin;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.t_2;

import eb.Lazy;

import qb.Function0;

import rb.Lambda;

/**
 * Supplies creation extras for the PIN view model, taken from the owner when it provides default
 * extras.
 */
public final class PinDialogFragment$pinExtras extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public PinDialogFragment$pinExtras(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        h1_2 owner = r0_2.a(this.ownerLazy);
        t_2 factoryOwner = owner instanceof t_2 ? (t_2) owner : null;
        z0.a_2 extras = factoryOwner != null ? factoryOwner.d() : null;
        // Owners without a default factory get empty creation extras
        return extras == null ? z0.a_2.a_3.b : extras;
    }
}
