/*
 * Resolves the view model store owner for the PIN view model by calling the producer it was given.
 * Because it is wrapped in a lazy, the producer runs once.
 */
package app.ui.pin;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PinDialogFragment$pinOwner extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public PinDialogFragment$pinOwner(PinDialogFragment$pinOwnerProducer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
