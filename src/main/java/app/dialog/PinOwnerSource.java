package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * The owner of the remove-PIN dialog's PIN view model: the dialog itself.
 */
public final class PinOwnerSource extends Lambda implements Function0 {
    public final RemovePinDialog dialog;

    public PinOwnerSource(RemovePinDialog dialog) {
        // 0 is the arity: invoke takes no argument.
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // The dialog owns the view model, so it lasts only as long as the dialog.
        return this.dialog;
    }
}
