package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * The owner of the remove-PIN dialog's settings view model: the settings screen that shows it.
 */
public final class SettingsOwnerSource extends Lambda implements Function0 {
    public final RemovePinDialog dialog;

    public SettingsOwnerSource(RemovePinDialog dialog) {
        // 0 is the arity: invoke takes no argument.
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // The settings view model is shared with the screen that shows the dialog.
        // requireParentFragment throws if the dialog was not shown from a fragment.
        return this.dialog.requireParentFragment();
    }
}
