/*
 * Supplies the creation extras for the PIN view model. It reads the owner from the shared lazy,
 * and when that owner offers a default view model factory, it returns that owner's default extras.
 */
package app.ui.pin;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PinDialogFragment$pinExtras extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public PinDialogFragment$pinExtras(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        // An owner that is not a HasDefaultViewModelProviderFactory yields null here, which falls
        // through to the empty case below.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        // Owners without a default factory get empty creation extras
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
