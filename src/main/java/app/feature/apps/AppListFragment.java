package app.feature.apps;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.q0_2;
import androidx.fragment.app.r0_2;
import androidx.leanback.widget.VerticalRecyclerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AppItemAdapter;
import app.common.LambdaObserver;
import app.details.AppDetailsFragment;
import app.details.BaseAppViewModel;
import app.details2.DetailsViewModel;
import app.di.ViewModelFactory;

import com.welbera.dataprovider.models.AppItem;

import coroutines.Builders;

import extras.ViewModelExtras;

import functions.Function0;
import functions.Function1;

import java.util.List;

import lang.Lazy;
import lang.LazyKt;
import lang.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.ClassReferences;
import runtime.Intrinsics;
import runtime.LambdaAdapter;

import utils.coroutines.ItemSelection;

/**
 * Shows installed apps in a three-column grid; focusing an item publishes it as current and
 * selecting it launches it.
 */
public final class AppListFragment extends AppDetailsFragment {
    public static final int DEFAULT_POSITION = 0;
    @NotNull
    public final AppItemAdapter adapter;
    @NotNull
    public final c1_2 viewModelLazy;

    public AppListFragment(@NotNull AppItemAdapter adapter, @NotNull ViewModelFactory factory) {
        super(factory);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(factory, "factory");
        this.adapter = adapter;
        Function0 factoryProducer = () -> factory;
        Function0 ownerProducer = () -> this;
        // The view model owner is this fragment, resolved lazily; store and creation extras are
        // both taken from it.
        Lazy lazy = LazyKt.lazy(3, new ViewModelOwnerProvider(ownerProducer));
        this.viewModelLazy = r0_2.b(this, ClassReferences.get(AppViewModel.class), new ViewModelStoreProvider(lazy), new CreationExtrasProvider(lazy), factoryProducer);
    }

    @Override
    public final void M(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.M(view, savedInstanceState);
        // The handlers are named opposite to the adapter fields they fill: focus runs the
        // item-click handler, click runs the select handler.
        this.adapter.focusListener = this.itemClickHandler;
        this.adapter.clickListener = this.itemSelectHandler;
        RecyclerView recycler = getRecyclerView();
        recycler.setAdapter(this.adapter);
        S();
        // Three columns are set on both the layout manager and, when supported, the vertical grid
        // so they agree.
        applyLayoutManager(new GridLayoutManager(3));
        if (recycler instanceof VerticalRecyclerView) {
            ((VerticalRecyclerView) recycler).setNumColumns(3);
        }
        LiveData appsLiveData = getAppViewModel().appsLiveData;
        q0_2 viewLifecycleOwner = r();
        AppListObserver observer = new AppListObserver();
        // Observed with the view lifecycle, so updates stop when the view is destroyed rather than
        // the fragment.
        appsLiveData.e(viewLifecycleOwner, new LambdaObserver(8, observer));
        AppViewModel viewModel = getAppViewModel();
        // Loading starts on every view creation, in the view model's own scope, so it outlives
        // view recreation.
        Builders.launch(c0_2.b(viewModel), viewModel.launchContext, 0, new AppsLoader(viewModel, null), 2);
    }

    @Override
    @NotNull
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final BaseAppViewModel getViewModel() {
        return getAppViewModel();
    }

    @NotNull
    public final ItemClickListener itemClickHandler = new ItemClickListener();
    @NotNull
    public final ItemSelectListener itemSelectHandler = new ItemSelectListener();

    public static final class ViewModelOwnerProvider extends LambdaAdapter implements Function0 {
        public final Function0 provider;

        public ViewModelOwnerProvider(Function0 provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final Object invoke() {
            return (h1_2) this.provider.invoke();
        }
    }

    public static final class CreationExtrasProvider extends LambdaAdapter implements Function0 {
        public final Lazy lazy;

        public CreationExtrasProvider(Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

        @Override
        public final Object invoke() {
            h1_2 owner = r0_2.a(this.lazy);
            ViewModelExtras extras = null;
            t_2 factoryOwner = owner instanceof t_2 ? (t_2) owner : null;
            if (factoryOwner != null) {
                extras = factoryOwner.d();
            }
            // Falls back to empty extras when the owner supplies none or is not a factory owner.
            return extras == null ? ViewModelExtras.Empty.INSTANCE : extras;
        }
    }

    public static final class ViewModelStoreProvider extends LambdaAdapter implements Function0 {
        public final Lazy lazy;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

        @Override
        public final Object invoke() {
            return android.support.v4.media.c_2.c(this.lazy, "owner.viewModelStore");
        }
    }

    final class ItemClickListener extends LambdaAdapter implements Function1 {
        ItemClickListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            AppItem app = (AppItem) o;
            Intrinsics.checkNotNullParameter(app, "app");
            // Records the item as current before posting details, so listeners of both see the
            // same app.
            getMainViewModel().currentItem.i(new ItemSelection(app.getId(), null));
            DetailsViewModel viewModel = getAppViewModel();
            viewModel.infoEvents.m(new DetailsViewModel.InfoData(4, app));
            return Unit.INSTANCE;
        }
    }

    final class ItemSelectListener extends LambdaAdapter implements Function1 {
        ItemSelectListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            AppItem app = (AppItem) o;
            Intrinsics.checkNotNullParameter(app, "app");
            launchApp(app);
            return Unit.INSTANCE;
        }
    }

    final class AppListObserver extends LambdaAdapter implements Function1 {
        AppListObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            List value = (List) o;
            AppListFragment.this.adapter.j(value);

            AppItemAdapter adapter = AppListFragment.this.adapter;
            // After each new list the first item is treated as focused so details show without
            // user input; an empty list leaves details unchanged.
            if (adapter.a() > 0) {
                Function1 clickHandler = adapter.focusListener;
                if (clickHandler != null) {
                    Object item = adapter.i(0);
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
                    clickHandler.invoke(item);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
