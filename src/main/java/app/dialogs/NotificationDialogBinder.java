package app.dialogs;

import android.view.View;

import app.binding.MessageTitleBinding;

import functions.Function1;

import runtime.FunctionReferenceAdapter;

/**
 * Binder the delegate uses to turn the notification dialog's root view into a MessageTitleBinding.
 */
public final class NotificationDialogBinder extends FunctionReferenceAdapter implements Function1<View, MessageTitleBinding> {
    public static final NotificationDialogBinder INSTANCE = new NotificationDialogBinder();

    public NotificationDialogBinder() {
        super(1, MessageTitleBinding.class, "bind", "bind(Landroid/view/View;)Lcom/welbera/androidiptv/databinding/NotificationDialogBinding;");
    }


    @Override
    public final MessageTitleBinding invoke(View view) {
        View view2 = view;
        return MessageTitleBinding.bind(view2);
    }
}
