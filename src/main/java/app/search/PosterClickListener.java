/*
 * Sends a click on a search poster to the adapter's callback. The item is looked up by the
 * holder's current position when the click happens, not when the cell was bound.
 */
package app.search;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbera.dataprovider.models.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click handler of poster cells: the poster's result goes to the adapter's onItemClickListener.
 */
public final class PosterClickListener implements View.OnClickListener
{
    public final ConstraintLayout view;
    public final SearchAdapter adapter;
    public final SearchAdapter.PosterViewHolder holder;

    public PosterClickListener(ConstraintLayout view, SearchAdapter adapter, SearchAdapter.PosterViewHolder holder)
    {
        this.view = view;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        // peek reads an already loaded item without making the paging list load more; a
        // placeholder gives null.
        SearchResult data = this.adapter.peek(this.holder.getBindingAdapterPosition());
        // The listener is read on each click, so a listener set after the cell was bound still
        // receives the click.
        Function1<? super SearchResult, Unit> onItemClick = this.adapter.onItemClickListener;
        // If the data is null or no listener is set, the click is ignored.
        if (data != null && onItemClick != null)
        {
            onItemClick.invoke(data);
        }
    }
}
