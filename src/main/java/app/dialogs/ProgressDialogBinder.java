package app.dialogs;

import android.view.View;

import app.binding.LoaderBinding;

import functions.Function1;

import runtime.FunctionReferenceAdapter;

/**
 * Binder used by the progress dialog's view-binding delegate.
 */
public final class ProgressDialogBinder extends FunctionReferenceAdapter implements Function1<View, LoaderBinding> {
    public static final ProgressDialogBinder INSTANCE = new ProgressDialogBinder();

    public ProgressDialogBinder() {
        super(1, LoaderBinding.class, "bind", "bind(Landroid/view/View;)Lcom/welbera/androidiptv/databinding/ProgressDialogBinding;");
    }

    @Override
    public final LoaderBinding invoke(View view) {
        View p0 = view;
        return LoaderBinding.bind(p0);
    }
}
