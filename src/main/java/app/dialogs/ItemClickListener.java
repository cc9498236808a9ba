package app.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DialogReportStreamBinding;
import app.catchup2.CatchupAdapter;

import com.welbera.dataprovider.models.Catchup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A shared click listener of items and dialogs; kind picks the handler, and target and data must
 * have the types cast in its case. Kind 0: the report dialog passes its text to onSubmit and
 * closes. Kind 2: a catch-up item goes to the adapter's onItemClick.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object data;

    public ItemClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                DialogReportStreamBinding reportBinding = (DialogReportStreamBinding) target;
                ReportStreamDialog reportDialog = (ReportStreamDialog) data;
                Function1<? super String, Unit> onSubmit = reportDialog.onSubmit;
                if (onSubmit != null) {
                    onSubmit.invoke(reportBinding.messageInput.getText().toString());
                }
                reportDialog.dismiss();
                break;
            case 2:
                CatchupAdapter catchupAdapter = (CatchupAdapter) target;
                int position = ((RecyclerView.ViewHolder) data).getBindingAdapterPosition();
                Function1<? super Catchup, Unit> onItemClick = catchupAdapter.onItemClick;
                if (position != RecyclerView.NO_POSITION && onItemClick != null) {
                    onItemClick.invoke(catchupAdapter.getItem(position));
                }
                break;
        }
    }
}
