package app.ui.pin;

import android.support.v4.media.c_2;

import eb.Lazy;

import qb.Function0;

import rb.Lambda;

/**
 * Supplies the view model store of the lazily resolved owner for the settings view model.
 */
public final class PinDialogFragment$settingsViewModelStore extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public PinDialogFragment$settingsViewModelStore(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        return c_2.c(this.ownerLazy, "owner.viewModelStore");
    }
}
