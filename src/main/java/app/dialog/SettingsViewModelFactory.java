package app.dialog;

import di.ViewModelFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the injected factory to the view-model lazy of the remove-PIN dialog.
 */
public final class SettingsViewModelFactory extends Lambda implements Function0 {
    public final ViewModelFactory factory;

    public SettingsViewModelFactory(ViewModelFactory factory) {
        super(0);
        // 0 is the arity: invoke takes no argument.
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        // Returns the same injected factory on every call.
        return this.factory;
    }
}
