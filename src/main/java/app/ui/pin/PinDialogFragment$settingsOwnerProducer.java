package app.ui.pin;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * The owner of the settings view model: the settings screen that shows the dialog, so both share it.
 */
public final class PinDialogFragment$settingsOwnerProducer extends Lambda implements Function0 {
    public final PinDialogFragment fragment;

    public PinDialogFragment$settingsOwnerProducer(PinDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws IllegalStateException unless the dialog was added as a child of a fragment.
        return this.fragment.requireParentFragment();
    }
}
