package app.ui.pin;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * The owner of the PIN view model: the dialog itself.
 */
public final class PinDialogFragment$pinOwnerProducer extends Lambda implements Function0 {
    public final PinDialogFragment fragment;

    public PinDialogFragment$pinOwnerProducer(PinDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The dialog owns this view model, so it lives only as long as the dialog's store.
        return this.fragment;
    }
}
