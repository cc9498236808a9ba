/*
 * A one-argument Kotlin function object, shared through INSTANCE, that binds the notification
 * dialog's root view to a MessageTitleBinding for NotificationDialog's binding delegate.
 */
package app.dialogs;

import android.view.View;

import app.binding.MessageTitleBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NotificationDialogBinder extends Lambda<MessageTitleBinding> implements Function1<View, MessageTitleBinding> {
    public static final NotificationDialogBinder INSTANCE = new NotificationDialogBinder();

    public NotificationDialogBinder() {
        // 1 is the arity of invoke, which takes the single view.
        super(1);
    }


    @Override
    public final MessageTitleBinding invoke(View view) {
        View view2 = view;
        return MessageTitleBinding.bind(view2);
    }
}
