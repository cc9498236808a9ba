/*
 * Looks up the three child views of the report dialog layout and wraps them in a
 * DialogReportStreamBinding for ReportStreamDialog's binding delegate. The lookups run in a fixed
 * order and stop at the first missing view, whose ID is named in the exception.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.DialogReportStreamBinding;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ReportStreamDialogBinder extends Lambda<DialogReportStreamBinding> implements Function1<View, DialogReportStreamBinding> {
    public static final ReportStreamDialogBinder INSTANCE = new ReportStreamDialogBinder();

    public ReportStreamDialogBinder() {
        super(1);
    }

    @Override
    public final DialogReportStreamBinding invoke(View view) {
        View p0 = view;
        // id always holds the ID being looked up, so the error after the chain names the first
        // missing view; for example, if the button is found but the text field isn't, id is
        // et_message when the chain breaks.
        int id = R.id.btn_submit;
        Button submitButton = (Button) ViewBindings.findChildViewById(p0, R.id.btn_submit);
        if (submitButton != null) {
            id = R.id.et_message;
            EditText messageInput = (EditText) ViewBindings.findChildViewById(p0, R.id.et_message);
            if (messageInput != null) {
                id = R.id.txt_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(p0, R.id.txt_title);
                if (titleText != null) {
                    // The cast requires the layout root to be a FrameLayout; any other root type
                    // throws ClassCastException.
                    FrameLayout root = (FrameLayout) p0;
                    return new DialogReportStreamBinding(submitButton, messageInput, titleText);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(p0.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
