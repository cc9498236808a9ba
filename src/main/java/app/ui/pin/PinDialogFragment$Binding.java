/*
 * A single shared function object that turns the dialog's existing view into its
 * ConfirmPasswordBinding; the binding delegate calls invoke with the root view.
 */
package app.ui.pin;

import android.view.View;

import app.binding.ConfirmPasswordBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Binds the dialog's view for the binding delegate.
 */
public final class PinDialogFragment$Binding extends Lambda<ConfirmPasswordBinding> implements Function1<View, ConfirmPasswordBinding> {
    public static final PinDialogFragment$Binding INSTANCE = new PinDialogFragment$Binding();

    public PinDialogFragment$Binding() {
        // The 1 is the function's arity: it takes one View argument.
        super(1);
    }

    @Override
    public final ConfirmPasswordBinding invoke(View view) {
        // Binds views that are already inflated; nothing new is inflated.
        return ConfirmPasswordBinding.bind(view);
    }
}
