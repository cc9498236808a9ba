/*
 * A dialog with a title, a text field and a submit button, which passes what the user typed to the
 * onSubmit callback. The caller sets message, shown as the title, and onSubmit before the view
 * exists. onViewCreated binds the views and wires the button to DialogClickListener kind 0, which
 * calls onSubmit and dismisses.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DialogReportStreamBinding;

import kotlin.Unit;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;

public final class ReportStreamDialog extends BaseDialogFragment {
    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReportStreamDialog.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/DialogReportStreamBinding;")};

    @NotNull
    public final FragmentViewBindingDelegate<DialogReportStreamBinding> binding =
            FragmentBindingKt.viewBinding(this, ReportStreamDialogBinder.INSTANCE);

    /**
     * Optional; when null, submit only closes the dialog.
     */
    @Nullable
    public Function1<? super String, Unit> onSubmit;

    /**
     * Text for the title view, not the user's report.
     */
    @NotNull
    public String message = "";


    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the raw inflated view; the binding is made later through the delegate and
        // ReportStreamDialogBinder.
        View view = inflater.inflate(R.layout.dialog_report_stream, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        DialogReportStreamBinding binding = this.binding.getValue(this, bindingProperties[0]);
        binding.titleText.setText(message);
        // Kind 0 expects the binding as target and this dialog as data; swapping them fails with a
        // ClassCastException on click.
        binding.btnSubmit.setOnClickListener(new DialogClickListener(0, binding, this));
    }
}
