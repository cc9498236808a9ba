/*
 * Returns the same captured ViewModelFactory on every call, as a no-argument Kotlin lambda (arity
 * 0 passed to Lambda) that a view-model lookup can call when it needs a factory.
 */
package app.ui.pin;

import di.ViewModelFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the injected factory that creates the settings view model.
 */
public final class PinDialogFragment$settingsFactory extends Lambda implements Function0 {
    public final ViewModelFactory factory;

    public PinDialogFragment$settingsFactory(ViewModelFactory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        return this.factory;
    }
}
