package app.ui.pin;

import di.ViewModelFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the injected factory that creates the pin view model.
 */
public final class PinDialogFragment$pinFactory extends Lambda implements Function0 {
    public final ViewModelFactory factory;

    public PinDialogFragment$pinFactory(ViewModelFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        // Returns the same injected factory on every call; no factory is created here.
        return this.factory;
    }
}
