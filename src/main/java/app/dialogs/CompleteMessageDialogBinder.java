package app.dialogs;

import android.view.View;

import app.binding.MessageBinding;

import functions.Function1;

import runtime.FunctionReferenceAdapter;

/**
 * Function object that the view-binding delegate calls to bind an already inflated view.
 */
public final class CompleteMessageDialogBinder extends FunctionReferenceAdapter implements Function1<View, MessageBinding> {
    public static final CompleteMessageDialogBinder INSTANCE = new CompleteMessageDialogBinder();

    public CompleteMessageDialogBinder() {
        // Arity 1 and the bind signature describe the referenced function; they must match
        // MessageBinding.bind.
        super(1, MessageBinding.class, "bind", "bind(Landroid/view/View;)Lcom/welbera/androidiptv/databinding/DialogCompleteMessageBinding;");
    }


    @Override
    public final MessageBinding invoke(View view) {
        View view2 = view;
        return MessageBinding.bind(view2);
    }
}
