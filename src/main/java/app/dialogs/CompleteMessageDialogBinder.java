/*
 * Turns the dialog's root view into a MessageBinding for CompleteMessageDialog's binding delegate,
 * as a one-argument Kotlin function object with one shared, stateless instance.
 */
package app.dialogs;

import android.view.View;

import app.binding.MessageBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CompleteMessageDialogBinder extends Lambda<MessageBinding> implements Function1<View, MessageBinding> {
    public static final CompleteMessageDialogBinder INSTANCE = new CompleteMessageDialogBinder();

    public CompleteMessageDialogBinder() {
        // Arity 1 is that of the referenced function; it must match
        // MessageBinding.bind.
        super(1);
    }


    @Override
    public final MessageBinding invoke(View view) {
        View view2 = view;
        return MessageBinding.bind(view2);
    }
}
