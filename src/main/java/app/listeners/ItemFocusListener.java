package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.catchup2.CatchupAdapter;

import com.welbera.dataprovider.models.Catchup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One shared focus listener of list items; kind picks the handler, and target and data must have
 * the types cast in its case. Kind 1: a catch-up item that takes the focus goes to the adapter's
 * onItemFocus. Kind 3: a search result's channel row is drawn a tenth larger while it has the focus.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;
    public final Object data;

    public ItemFocusListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any other kind does nothing.
        switch (kind) {
            case 1:
                CatchupAdapter catchupAdapter = (CatchupAdapter) target;
                // data must be a ViewHolder bound by catchupAdapter; its position is read when the
                // focus changes.
                int position = ((RecyclerView.ViewHolder) data).getBindingAdapterPosition();
                Function1<? super Catchup, Unit> onItemFocus = catchupAdapter.onItemFocus;
                // Only gaining focus reports. NO_POSITION (a row being removed) is skipped, since
                // getItem would throw on it.
                if (hasFocus && position != RecyclerView.NO_POSITION && onItemFocus != null) {
                    onItemFocus.invoke(catchupAdapter.getItem(position));
                }
                break;
            case 3:
                // The scale is set outright, never multiplied, so repeated focus changes cannot
                // build it up.
                float scale = hasFocus ? 1.1f : 1f;
                v.setScaleX(scale);
                v.setScaleY(scale);
                break;
        }
    }
}
