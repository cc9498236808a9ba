/*
 * Handles a long press on a search poster tile. It looks up the paged result at the holder's
 * current binding position, turning any exception into a null result, and reports the event as
 * consumed. peek reads the presented item without counting as an item access, so this lookup does
 * not itself trigger loading of more pages.
 */
package app.search;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welbera.dataprovider.models.SearchResult;

import kotlin.Result;
import kotlin.ResultKt;

import androidx.paging.PagingDataAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PosterLongClickListener implements View.OnLongClickListener
{
    public final ConstraintLayout view;
    public final SearchAdapter adapter;
    public final SearchAdapter.PosterViewHolder holder;

    public PosterLongClickListener(ConstraintLayout view, SearchAdapter adapter, SearchAdapter.PosterViewHolder holder)
    {
        this.view = view;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View it)
    {
        ConstraintLayout layout = this.view;
        PagingDataAdapter pagingAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(layout, "$this_with");
        Intrinsics.checkNotNullParameter(pagingAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        Object value;
        try
        {
            // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is unbound or
            // its position is pending, and peek then throws; the catch below absorbs that.
            value = (SearchResult) pagingAdapter.peek(viewHolder.getBindingAdapterPosition());
        }
        catch (Throwable th)
        {
            value = ResultKt.createFailure(th);
        }
        // A captured failure becomes null, so a missing or out-of-range item gives a null result
        // instead of an exception.
        SearchResult data = (SearchResult) (value instanceof Result.Failure ? null : value);
        // Returning true consumes the long press, so the view does not go on to treat it as a
        // normal click.
        return true;
    }
}
