/*
 * Shows categories in a RecyclerView, each with its name and a lock icon when the category is
 * locked. When a new list is submitted, rows are compared with MenuDiffCallback. Views are
 * inflated and found in onCreateViewHolder, and each holder wires long-click and click listeners
 * back to this adapter. Those listeners can reach a row's category through the public getItem.
 */
package app.parental;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.views.IconView;
import com.welbera.dataprovider.models.Category;

import app.binding.ParentalCategoryItemBinding;

import app.diff.MenuDiffCallback;

import kotlin.Unit;

import app.dialogs.DialogClickListener;

import app.listeners.ItemLongClickListener;

import app.main.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import utils.coroutines.LayoutInflaters;

public final class ParentalCategoryAdapter extends ListAdapter {
    /**
     * It is nullable, so any caller must check that it has been set before invoking it.
     */
    @Nullable
    public Function1<? super Category, Unit> onCategoryClick;

    public ParentalCategoryAdapter() {
        super(new MenuDiffCallback<>());
    }

    /** The category of a row (public for the click listeners). */
    @Override
    public final Category getItem(int position) {
        return (Category) super.getItem(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category category = getItem(position);
        // A null item leaves the row as it was last bound.
        if (category != null) {
            ParentalCategoryItemBinding binding = categoryViewHolder.binding;
            binding.txtTitle.setText(category.getCategoryName());
            if (category.getLocked()) {
                binding.imgIcon.setImageResource(R.drawable.ic_lock);
            } else {
                // The drawable is cleared for unlocked rows because a recycled view may still show
                // the lock icon from a locked category it displayed before.
                binding.imgIcon.setImageDrawable(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflaters.getLayoutInflater(parent).inflate(R.layout.parental_category_item, parent, false);
        // missingId starts as the icon id and switches to the title id only once the icon is
        // found, so the exception names the first required view the layout lacks.
        int missingId = R.id.imgIcon;
        IconView iconView = (IconView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.imgIcon);
        if (iconView != null) {
            // The layout's root is cast to LinearLayout, so the root element of the layout must be
            // one.
            LinearLayout linearLayout = (LinearLayout) inflate;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txtTitle);
            if (textView != null) {
                return new CategoryViewHolder(new ParentalCategoryItemBinding(linearLayout, iconView, textView));
            }
            missingId = R.id.txtTitle;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Listeners are attached once at creation rather than on each bind, so a recycled holder keeps
     * the same listeners when it is rebound.
     */
    public final class CategoryViewHolder extends BaseViewHolder {
        @NotNull
        public final ParentalCategoryItemBinding binding;
        public static final int viewType = 0;
        public static final int VIEW_TYPE = viewType;

        public CategoryViewHolder(@NotNull ParentalCategoryItemBinding binding) {
            super(binding.root);
            LinearLayout root = binding.root;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            this.binding = binding;
            binding.root.setOnLongClickListener(new ItemLongClickListener(ParentalCategoryAdapter.this, this, 3));
            binding.root.setOnClickListener(new DialogClickListener(9, this, ParentalCategoryAdapter.this));
        }
    }
}
