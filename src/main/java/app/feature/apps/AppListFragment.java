/*
 * Shows a three-column grid of apps and keeps the shared selection and the details panel in step
 * with the app the user lands on. The AppViewModel is scoped to this fragment's own view-model
 * store and is built on first use. Once the view exists, the fragment wires the adapter's two
 * callbacks, observes the view model's app list and launches a load. Each list emission goes to
 * the adapter, after which item 0 is reported through the adapter's focusListener; clicking an
 * item launches it.
 */
package app.feature.apps;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AppItemAdapter;
import app.reminder.LiveDataObserver;
import app.details.AppDetailsFragment;
import app.details.BaseAppViewModel;
import app.details2.DetailsViewModel;
import app.details2.InfoType;
import di.ViewModelFactory;

import com.welbera.dataprovider.models.AppItem;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

import utils.coroutines.ItemSelection;

public final class AppListFragment extends AppDetailsFragment {
    public static final int DEFAULT_POSITION = 0;
    @NotNull
    public final AppItemAdapter adapter;
    @NotNull
    public final Lazy viewModelLazy;

    /**
     * Only the lazy is set up here. The owner producer returns this fragment, so the store and
     * creation extras come from it, and the injected factory builds the AppViewModel on the first
     * getValue(). NONE mode skips locking.
     */
    public AppListFragment(@NotNull AppItemAdapter adapter, @NotNull ViewModelFactory factory) {
        super(factory);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(factory, "factory");
        this.adapter = adapter;
        Function0 factoryProducer = () -> factory;
        Function0 ownerProducer = () -> this;
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProvider(ownerProducer));
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AppViewModel.class), new ViewModelStoreProvider(lazy), new CreationExtrasProvider(lazy), factoryProducer);
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The handler named for clicks becomes the focus listener and the one named for selection
        // becomes the click listener. Focus updates the shared selection and details, and a click
        // launches the app.
        this.adapter.focusListener = this.itemClickHandler;
        this.adapter.clickListener = this.itemSelectHandler;
        RecyclerView recycler = getRecyclerView();
        recycler.setAdapter(this.adapter);
        // Both the layout manager and the VerticalGridView column count are set to 3, so the grid
        // stays three wide whichever kind of RecyclerView getRecyclerView returns.
        applyLayoutManager(new GridLayoutManager(requireContext(), 3));
        if (recycler instanceof VerticalGridView) {
            ((VerticalGridView) recycler).setNumColumns(3);
        }
        LiveData appsLiveData = getAppViewModel().appsLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        AppListObserver observer = new AppListObserver();
        // Observing with the view's lifecycle owner rather than the fragment stops delivery when
        // the view is destroyed. It also avoids stacking observers when the view is recreated from
        // the back stack.
        appsLiveData.observe(viewLifecycleOwner, new LiveDataObserver(8, observer));
        AppViewModel viewModel = getAppViewModel();
        // A fresh load starts on every onViewCreated, in the view model's scope and launchContext,
        // and its results reach the grid only through appsLiveData.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.launchContext, CoroutineStart.DEFAULT, new AppsLoader(viewModel, null));
    }

    @NotNull
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final BaseAppViewModel getViewModel() {
        return getAppViewModel();
    }

    @Override
    public final DetailsViewModel getDetailsViewModel() {
        return getAppViewModel();
    }

    /**
     * Field initializers run before the constructor body, so both handlers exist by the time
     * onViewCreated hands them to the adapter. As inner classes they reach this fragment's view
     * models on each call.
     */
    @NotNull
    public final ItemClickListener itemClickHandler = new ItemClickListener();
    @NotNull
    public final ItemSelectListener itemSelectHandler = new ItemSelectListener();

    public static final class ViewModelOwnerProvider extends Lambda implements Function0 {
        public final Function0 provider;

        public ViewModelOwnerProvider(Function0 provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final Object invoke() {
            return (ViewModelStoreOwner) this.provider.invoke();
        }
    }

    /**
     * Supplies the owner's default creation extras, or CreationExtras.Empty when the owner has no
     * default factory or returns null, so the view-model lazy never receives null extras.
     */
    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        public CreationExtrasProvider(Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

        @Override
        public final Object invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
            CreationExtras extras = null;
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (factoryOwner != null) {
                extras = factoryOwner.getDefaultViewModelCreationExtras();
            }
            return extras == null ? CreationExtras.Empty.INSTANCE : extras;
        }
    }

    /**
     * Resolves the store from the same owner lazy, which ties the AppViewModel's lifetime to this
     * fragment's store.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
        }
    }

    final class ItemClickListener extends Lambda implements Function1 {
        ItemClickListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            // For a newly focused app, this posts its id as the shared current item with a null
            // second field, then offers a TYPE_ITEM info request to the details actor. postValue
            // may be called from any thread and delivers later on the main thread.
            AppItem app = (AppItem) o;
            Intrinsics.checkNotNullParameter(app, "app");
            getSharedViewModel().getCurrentItem().postValue(new ItemSelection(app.getId(), null));
            DetailsViewModel viewModel = getAppViewModel();
            viewModel.getInfoActor().offer(new DetailsViewModel.InfoData(InfoType.TYPE_ITEM, app));
            return Unit.INSTANCE;
        }
    }

    final class ItemSelectListener extends Lambda implements Function1 {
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

    final class AppListObserver extends Lambda implements Function1 {
        AppListObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            // The new list goes to the adapter first. Item 0 is passed to focusListener only when
            // the adapter then reports items, so an empty list leaves the previous selection
            // untouched.
            List value = (List) o;
            AppListFragment.this.adapter.submitList(value);

            AppItemAdapter adapter = AppListFragment.this.adapter;
            if (adapter.getItemCount() > 0) {
                Function1 clickHandler = adapter.focusListener;
                if (clickHandler != null) {
                    Object item = adapter.getItem(0);
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
                    clickHandler.invoke(item);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
