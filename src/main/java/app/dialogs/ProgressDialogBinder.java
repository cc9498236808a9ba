/*
 * Binds a view to a LoaderBinding for ProgressDialog's view-binding delegate, as a shared,
 * stateless one-argument Kotlin function object.
 */
package app.dialogs;

import android.view.View;

import app.binding.LoaderBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ProgressDialogBinder extends Lambda<LoaderBinding> implements Function1<View, LoaderBinding> {
    public static final ProgressDialogBinder INSTANCE = new ProgressDialogBinder();

    public ProgressDialogBinder() {
        // Arity 1, matching the single view argument of invoke.
        super(1);
    }

    @Override
    public final LoaderBinding invoke(View view) {
        View p0 = view;
        return LoaderBinding.bind(p0);
    }
}
