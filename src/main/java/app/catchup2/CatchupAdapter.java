/*
 * Shows a list of Catchup programmes as rows that each display a title. Rows are inflated from the
 * program_item layout into a binding that a view holder keeps. The holder's root view gets a click
 * listener and a focus-change listener, each built with this adapter and the holder. Binding a row
 * reads the programme at its position and copies its title into the text view. The two nullable
 * callback fields are public, so the owner assigns them.
 */
package app.catchup2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.binding.ProgramItemBinding;
import app.main.BaseViewHolder;

import app.dialogs.DialogClickListener;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.welbera.dataprovider.models.Catchup;

import app.diff.MenuDiffCallback;

import kotlin.Unit;

import app.listeners.ItemFocusListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.LayoutInflaters;

public final class CatchupAdapter extends ListAdapter {
    /**
     * Click callback for a programme; null until assigned, so it must be checked before it is
     * invoked.
     */
    @Nullable
    public Function1<? super Catchup, Unit> onItemClick;
    /**
     * Focus callback for a programme, under the same null rule as the click callback.
     */
    @Nullable
    public Function1<? super Catchup, Unit> onItemFocus;

    public CatchupAdapter() {
        // The diff callback lets ListAdapter compare a newly submitted list with the current one
        // and update only the rows that changed.
        super(new MenuDiffCallback<>());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflaters.getLayoutInflater(parent).inflate(R.layout.program_item, parent, false);
        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
        // A layout without txt_title fails here at once, with the resource name in the message,
        // instead of later when the title is bound.
        if (title == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txt_title));
            throw new NullPointerException(message);
        }
        // The layout's root must be a ConstraintLayout; any other root type throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) view;
        ProgramItemBinding binding = new ProgramItemBinding(layout, title, 1);
        return new CatchupViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatchupViewHolder holder2 = (CatchupViewHolder) holder;
        Object item = getItem(position);
        // Throws if the list holds null at this position.
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        Catchup catchup = (Catchup) item;
        ((TextView) holder2.binding.txtTitle).setText(catchup.getTitle());
    }

    /** The programme at a position of the list (the item listeners read it). */
    @Override
    public final Catchup getItem(int position) {
        return (Catchup) super.getItem(position);
    }

    public final class CatchupViewHolder extends BaseViewHolder {
        public static final int VIEW_TYPE = 0;
        @NotNull
        public final ProgramItemBinding binding;

        public CatchupViewHolder(@NotNull ProgramItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View view = binding.getRoot();
            view.setOnClickListener(new DialogClickListener(2, CatchupAdapter.this, this));
            view.setOnFocusChangeListener(new ItemFocusListener(1, CatchupAdapter.this, this));
        }
    }
}
