/*
 * Paged adapter for search results. Results whose type is "live" are shown as channel rows with an
 * icon and a name, and all other results are shown as poster tiles. onCreateViewHolder inflates
 * the layout for each view type and looks up its child views by id, throwing if a required one is
 * missing. onBindViewHolder hands each item, which may be a null placeholder, to the holder
 * through SearchResultBinder. Placeholder rows show the default poster drawable and are made
 * non-focusable, so D-pad focus skips them until real data arrives.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBinding;
import app.binding.ImageTextBinding;
import app.dialogs.ItemClickListener;
import app.diff.MenuDiffCallback;
import app.listeners.ItemFocusListener;
import app.listeners.ItemLongClickListener;
import app.main.BaseViewHolder;

import com.bsmtv.qd.R;
import com.welbera.dataprovider.models.SearchResult;

import kotlin.Unit;

import androidx.paging.PagingDataAdapter;

import coil.Coil;
import coil.ImageLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;

import utils.coroutines.LayoutInflaters;

public final class SearchAdapter extends PagingDataAdapter<SearchResult, RecyclerView.ViewHolder>
{
    /**
     * Null until a caller assigns it.
     */
    @Nullable
    public Function1<? super SearchResult, Unit> onItemClickListener;
    @Nullable
    public Function1<? super SearchResult, Unit> onItemLongClickListener;

    public SearchAdapter()
    {
        super(new MenuDiffCallback<>());
    }

    @Override
    public final int getItemViewType(int position)
    {
        SearchResult result = getItem(position);
        // Example: a result with type "live" gives 2, while "movie" or a null placeholder gives 1.
        return Intrinsics.areEqual(result != null ? result.getType() : null, "live") ? 2 : 1;
    }

    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any view type other than 1 builds a channel row.
        if (viewType != 1)
        {
            View inflate = LayoutInflaters.getLayoutInflater(parent).inflate(R.layout.search_channel, parent, false);
            // missingId always tracks the id currently being looked up, so the exception below
            // names the first view that was not found.
            int missingId = R.id.img_icon;
            ImageView imgIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.img_icon);
            if (imgIcon != null)
            {
                missingId = R.id.txt_channel_name;
                TextView txtChannelName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txt_channel_name);
                if (txtChannelName != null)
                {
                    ImageTextBinding binding = new ImageTextBinding((ConstraintLayout) inflate, imgIcon, txtChannelName, 1);
                    return new ChannelViewHolder(binding);
                }
            }
            // Reached only when one of the two lookups above returns null.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        ImageView imgPoster = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_poster);
        if (imgPoster == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_poster)));
        }
        ImageBinding binding = new ImageBinding((ConstraintLayout) view, imgPoster, 2);
        return new PosterViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position)
    {
        // A holder that does not implement SearchResultBinder is left unbound.
        SearchResultBinder binder = holder instanceof SearchResultBinder ? (SearchResultBinder) holder : null;
        if (binder != null)
        {
            // getItem may return null for a placeholder, and each holder handles that case itself.
            binder.bind(getItem(position));
        }
    }

    public interface SearchResultBinder
    {
        void bind(@Nullable SearchResult result);
    }

    public final class PosterViewHolder extends BaseViewHolder implements SearchResultBinder
    {
        @NotNull
        public final ImageBinding binding;

        public PosterViewHolder(@NotNull ImageBinding binding)
        {
            super(binding.a());
            Intrinsics.checkNotNullExpressionValue(binding.a(), "binding.root");
            this.binding = binding;
        }

        @Override
        public final void bind(@Nullable SearchResult data)
        {
            ImageBinding binding = this.binding;
            SearchAdapter adapter = SearchAdapter.this;
            ConstraintLayout layoutRoot = binding.a();
            // Poster listeners are created again on every bind, replacing the previous ones.
            // Channel rows instead set their listeners once, in the constructor.
            layoutRoot.setOnFocusChangeListener(new PosterFocusChangeListener(layoutRoot, adapter, this, 0));
            layoutRoot.setOnClickListener(new PosterClickListener(layoutRoot, adapter, this));
            layoutRoot.setOnLongClickListener(new PosterLongClickListener(layoutRoot, adapter, this));
            // Real data makes the tile focusable and loads the image URL through Coil, showing
            // vertical_poster while loading and if the load fails.
            if (data != null)
            {
                binding.a().setFocusable(true);
                ImageView imgPoster = (ImageView) binding.image;
                Intrinsics.checkNotNullExpressionValue(imgPoster, "imgPoster");
                String image = data.getImage();
                ImageLoader imageLoader = Coil.imageLoader(imgPoster.getContext());
                Context context = imgPoster.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                ImageRequest.Builder builder = new ImageRequest.Builder(context);
                builder.data(image);
                builder.target(imgPoster);
                builder.placeholder(R.drawable.vertical_poster);
                builder.error(R.drawable.vertical_poster);
                // The image is decoded at a fixed 200x300 pixels, a 2:3 poster shape, whatever the
                // view's size.
                builder.size(200, 300);
                imageLoader.enqueue(builder.build());
            }
            else
            {
                // For a placeholder the tile becomes non-focusable and the vertical_poster
                // resource is loaded directly as the image data, so no placeholder or error
                // drawable is set.
                binding.a().setFocusable(false);
                ImageView imgPoster2 = (ImageView) binding.image;
                Intrinsics.checkNotNullExpressionValue(imgPoster2, "imgPoster");
                Context context2 = imgPoster2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                ImageLoader imageLoader2 = Coil.imageLoader(context2);
                Context context3 = imgPoster2.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                ImageRequest.Builder builder2 = new ImageRequest.Builder(context3);
                Integer valueOf = Integer.valueOf(R.drawable.vertical_poster);
                builder2.data(valueOf);
                builder2.target(imgPoster2);
                builder2.size(200, 300);
                imageLoader2.enqueue(builder2.build());
            }
        }
    }

    public final class ChannelViewHolder extends BaseViewHolder implements SearchResultBinder
    {
        @NotNull
        public final ImageTextBinding binding;

        public ChannelViewHolder(@NotNull ImageTextBinding binding)
        {
            super(binding.a());
            Intrinsics.checkNotNullExpressionValue(binding.a(), "binding.root");
            this.binding = binding;
            View layoutRoot = binding.a();
            // Set once when the holder is created, so one set of listeners serves every item this
            // holder is later bound to.
            layoutRoot.setOnFocusChangeListener(new ItemFocusListener(3, SearchAdapter.this, this));
            layoutRoot.setOnClickListener(new ItemClickListener(6, SearchAdapter.this, this));
            layoutRoot.setOnLongClickListener(new ItemLongClickListener(SearchAdapter.this, this, 2));
        }

        @Override
        public final void bind(@Nullable SearchResult data)
        {
            ImageTextBinding binding = this.binding;
            if (data != null)
            {
                binding.a().setFocusable(true);
                ImageView imgIcon = binding.image;
                Intrinsics.checkNotNullExpressionValue(imgIcon, "imgIcon");
                String image = data.getImage();
                ImageLoader imageLoader = Coil.imageLoader(imgIcon.getContext());
                Context context = imgIcon.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                ImageRequest.Builder builder = new ImageRequest.Builder(context);
                builder.data(image);
                builder.target(imgIcon);
                builder.placeholder(R.drawable.vertical_poster);
                builder.error(R.drawable.vertical_poster);
                // Channel icons are decoded at a square 200x200.
                builder.size(200, 200);
                imageLoader.enqueue(builder.build());
                binding.text.setText(data.getName());
            }
            else
            {
                binding.a().setFocusable(false);
                ImageView imgIcon2 = binding.image;
                Intrinsics.checkNotNullExpressionValue(imgIcon2, "imgIcon");
                Context context2 = imgIcon2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                ImageLoader imageLoader2 = Coil.imageLoader(context2);
                Context context3 = imgIcon2.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                ImageRequest.Builder builder2 = new ImageRequest.Builder(context3);
                Integer valueOf = Integer.valueOf(R.drawable.vertical_poster);
                builder2.data(valueOf);
                builder2.target(imgIcon2);
                // No size is set here, so Coil works out the size from the target view.
                imageLoader2.enqueue(builder2.build());
            }
        }
    }
}
