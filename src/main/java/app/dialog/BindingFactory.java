/*
 * Turns an already inflated dialog view into its PasswordDialogBinding. The single shared
 * instance, BIND, passes arity 1 to Lambda because invoke takes exactly one View argument.
 */
package app.dialog;

import android.view.View;

import app.binding.PasswordDialogBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Binds the remove-PIN dialog's view for the binding delegate.
 */
public final class BindingFactory extends Lambda<PasswordDialogBinding> implements Function1<View, PasswordDialogBinding> {
    public static final BindingFactory BIND = new BindingFactory();

    public BindingFactory() {
        super(1);
    }

    @Override
    public final PasswordDialogBinding invoke(View view) {
        return PasswordDialogBinding.bind(view);
    }
}
