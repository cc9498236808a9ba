package app.dialogs;

import android.view.View;

import app.search.SearchAdapter;

import com.welbera.dataprovider.models.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A shared click listener of list rows (kinds other than DialogClickListener's); kind picks the handler, and
 * target and data must have the types cast in its case. Kind 6: a search result's channel row goes to the
 * adapter's onItemClickListener.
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
        // Any kind but 6 does nothing; kind 6 needs target to be a SearchAdapter and data one of
        // its ChannelViewHolders.
        switch (kind) {
            case 6:
                SearchAdapter searchAdapter = (SearchAdapter) target;
                SearchAdapter.ChannelViewHolder channelHolder = (SearchAdapter.ChannelViewHolder) data;
                // The position is read at click time, so a row that moved since it was bound still
                // maps to its own result.
                SearchResult result = searchAdapter.peek(channelHolder.getBindingAdapterPosition());
                Function1<? super SearchResult, Unit> onItemClick = searchAdapter.onItemClickListener;
                // A null result or an unset listener makes the click do nothing.
                if (result != null && onItemClick != null) {
                    onItemClick.invoke(result);
                }
                break;
        }
    }
}
