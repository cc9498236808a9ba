/*
 * A dialog that shows a loading layout with one line of text. The caller sets message before the
 * view is created, and onViewCreated copies it into the text view once. A later assignment isn't
 * shown unless the view is built again.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.LoaderBinding;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;

public final class ProgressDialog extends BaseDialogFragment {

    /**
     * Key passed to the delegate's getValue for the binding property.
     */
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ProgressDialog.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/ProgressDialogBinding;")};

    @NotNull
    public final FragmentViewBindingDelegate<LoaderBinding> binding =
            FragmentBindingKt.viewBinding(this, ProgressDialogBinder.INSTANCE);

    /**
     * Never null; it defaults to empty text when the caller sets nothing.
     */
    @NotNull
    public String message = "";

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding made here only gives the root view to return; onViewCreated reads its own
        // through the delegate.
        LoaderBinding binding = LoaderBinding.bind(inflater.inflate(R.layout.progress_dialog, container, false));
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        LoaderBinding binding = this.binding.getValue(this, bindingProperties[0]);
        binding.messageText.setText(message);
    }
}
