package app.catchup2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

import app.binding.ProgramItemBinding;
import app.main.BaseViewHolder;

import clicks.ItemClickListener;

import com.bsmtv.qd.R;
import com.google.gson.internal.d_2;
import com.welbera.dataprovider.models.Catchup;

import diff.MenuDiffCallback;

import eb.Unit;

import focus.CatchupFocusListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qb.Function1;

import rb.Intrinsics;

import utils.coroutines.LayoutInflaters;

public final class CatchupAdapter extends u_2 {
    @Nullable
    public Function1<? super Catchup, Unit> onItemClick;
    @Nullable
    public Function1<? super Catchup, Unit> onItemFocus;

    public CatchupAdapter() {
        super(new MenuDiffCallback<>());
    }

    @Override
    public final RecyclerView.b0_2 g(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflaters.getLayoutInflater(parent).inflate(R.layout.program_item, parent, false);
        TextView title = (TextView) d_2.h(view, R.id.txt_title);
        if (title == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txt_title));
            throw new NullPointerException(message);
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        ProgramItemBinding binding = new ProgramItemBinding(layout, title, 1);
        return new CatchupViewHolder(binding);
    }

    @Override
    public final void f(RecyclerView.b0_2 holder, int position) {
        CatchupViewHolder holder2 = (CatchupViewHolder) holder;
        Object item = i(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        Catchup catchup = (Catchup) item;
        ((TextView) holder2.binding.txtTitle).setText(catchup.getTitle());
    }

    public final class CatchupViewHolder extends BaseViewHolder {
        public static final int VIEW_TYPE = 0;
        @NotNull
        public final ProgramItemBinding binding;

        public CatchupViewHolder(@NotNull ProgramItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View view = binding.getRoot();
            view.setOnClickListener(new ItemClickListener(2, CatchupAdapter.this, this));
            view.setOnFocusChangeListener(new CatchupFocusListener(1, CatchupAdapter.this, this));
        }
    }
}
