/*
 * Returns the ViewModelStore of the owner held by the settings lazy. The settings view model is
 * kept in this store and found there again on later reads.
 */
package app.ui.pin;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PinDialogFragment$settingsViewModelStore extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public PinDialogFragment$settingsViewModelStore(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
