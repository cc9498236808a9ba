/*
 * Shows a one-column list of catch-up recordings for one channel and wires row events to playback
 * and a three-line details panel. The channel id is read lazily from the "channel" argument. The
 * view model is built lazily from the injected factory, using the store and creation extras of the
 * owner that OwnerProducer supplies. onViewCreated installs the play callback as the adapter's
 * click handler and the details callback as its focus handler, so rows do nothing until the view
 * exists. Playback follows the "catchup_player" preference: an empty package name opens an in-app
 * player route, and any other value sends a built URL to that external app.
 */
package app.catchup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catchup2.CatchupAdapter;
import app.channels.FragmentObserver;
import app.details.AppDetailsFragment;
import app.details.BaseAppViewModel;
import app.details2.DetailsViewModel;
import di.ViewModelFactory;
import app.format.FormatUtils;
import app.helpers.PlayerDefaults;
import app.main.CatchupPlayerDirections;
import app.main.TvCatchupPlayerDirections;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.views.DetailsView;
import com.welbera.dataprovider.models.Catchup;
import com.welbera.dataprovider.models.PlayerItem;
import com.welbera.dataprovider.models.Server;
import com.welbera.dataprovider.models.User;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.LayoutInflaters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.TimeUnit;

public final class CatchupFragment extends AppDetailsFragment
{
    /** FragmentObserver reads it for the catch-up list (case 1); the value is not used. */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Nothing is created until the first getValue(). getDetailsViewModel and getViewModel both
     * return this same CatchupViewModel instance.
     */
    public final ViewModelLazy viewModel;
    public final CatchupAdapter adapter;
    /**
     * Read on first access. requireArguments() throws if the fragment has no arguments bundle, and
     * Bundle.getInt gives 0 when the "channel" key is absent.
     */
    public final Lazy channelId = LazyKt.lazy(() -> requireArguments().getInt("channel"));
    /**
     * Set as the adapter's item-click callback in onViewCreated.
     */
    public Function1<? super Catchup, Unit> onPlayClick = catchup -> {
        playCatchup(this, catchup);
        return Unit.INSTANCE;
    };
    /**
     * Set as the adapter's item-focus callback, so moving focus onto a row refreshes the details
     * panel without any click.
     */
    public Function1<? super Catchup, Unit> onDetailsClick = catchup -> {
        showCatchupDetails(this, catchup);
        return Unit.INSTANCE;
    };

    public CatchupFragment(@NotNull ViewModelFactory viewModelFactory, @NotNull CatchupAdapter adapter)
    {
        super(viewModelFactory);
        this.adapter = adapter;
        ViewModelFactoryHolder factoryProducer = new ViewModelFactoryHolder(viewModelFactory);
        OwnerProducer ownerProducer = new OwnerProducer(this);
        // NONE means the lazy is not synchronized, so the owner must be first resolved on a single
        // thread. The store provider and the extras provider share this one lazy, so both see the
        // same owner.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(ownerProducer));
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CatchupViewModel.class), new ViewModelStoreProvider(owner),
                new ViewModelFactoryProvider(owner), factoryProducer);
    }

    public static void playCatchup(CatchupFragment catchupFragment, Catchup catchup)
    {
        Intrinsics.checkNotNullParameter(catchup, "catchup");
        CatchupViewModel catchupViewModel = (CatchupViewModel) catchupFragment.viewModel.getValue();
        View view = catchupFragment.getView();
        // Boolean.valueOf never returns null, so busy becomes true whenever getView() is non-null
        // and false only when there is no view; the focus state itself does not change the result.
        catchupViewModel.busy = (view != null ? Boolean.valueOf(view.hasFocus()) : null) != null;
        PlayerItem player = PlayerDefaults.DEFAULT;
        // A null preference value falls back to PlayerDefaults.DEFAULT.
        PlayerItem playerItem = (PlayerItem) catchupFragment.getSharedViewModel().settings.preferences.get("catchup_player").getValue(Reflection.getOrCreateKotlinClass(PlayerItem.class));
        if (playerItem != null)
        {
            player = playerItem;
        }
        // An empty package name selects the in-app player. Any other name, for example one taken
        // from a stored PlayerItem, goes to the external-player branch.
        if (Intrinsics.areEqual(player.getPackageName(), ""))
        {
            // Navigates to the TV route or the standard route, and both carry the same catch-up
            // item and channel id.
            if (LayoutInflaters.isTv(catchupFragment))
            {
                NavController navController = NavHostFragment.findNavController(catchupFragment);
                int channel = ((Number) catchupFragment.channelId.getValue()).intValue();
                navController.navigate(new TvCatchupPlayerDirections(catchup, channel));
            }
            else
            {
                NavController navController = NavHostFragment.findNavController(catchupFragment);
                int channel = ((Number) catchupFragment.channelId.getValue()).intValue();
                navController.navigate(new CatchupPlayerDirections(catchup, channel));
            }
        }
        else
        {
            // checkNotNull throws if the shared view model has no user or no server yet.
            User user = catchupFragment.getSharedViewModel().getUser();
            Intrinsics.checkNotNull(user);
            Server server = catchupFragment.getSharedViewModel().getServer();
            Intrinsics.checkNotNull(server);
            String url = FormatUtils.getCatchupUrl(catchup, user, server, ((Number) catchupFragment.channelId.getValue()).intValue());
            // When getCatchupUrl returns null, nothing is opened and nothing is shown to the user.
            if (url != null)
            {
                FragmentActivity activity = catchupFragment.requireActivity();
                PlayerItem player2 = PlayerDefaults.DEFAULT;
                // Reads the preference again instead of reusing player, with the same DEFAULT
                // fallback.
                PlayerItem playerItem2 = (PlayerItem) catchupFragment.getSharedViewModel().settings.preferences.get("catchup_player").getValue(Reflection.getOrCreateKotlinClass(PlayerItem.class));
                if (playerItem2 != null)
                {
                    player2 = playerItem2;
                }
                LayoutInflaters.openExternalPlayer(activity, url, player2.getPackageName());
            }
        }
    }

    public static void showCatchupDetails(CatchupFragment catchupFragment, Catchup catchup)
    {
        Intrinsics.checkNotNullParameter(catchup, "catchup");
        DetailsView details = catchupFragment.getDetails();
        details.setLine1(catchup.getTitle());
        StringBuilder builder = new StringBuilder().append("Started At : ");
        // Start is in seconds, so it is multiplied by 1000 to give the milliseconds passed to
        // formatTime along with the user's time format.
        builder.append(FormatUtils.formatTime(catchup.getStart() * 1000, catchupFragment.getSharedViewModel().getTimeFormat()));
        builder.append(" | ");
        TimeUnit timeUnit = TimeUnit.HOURS;
        // Durations come from end minus start in seconds. Example: start 1000, end 6400 gives 5400
        // s, so hours = 5400/3600 = 1 and minutes = (5400%3600)/60 = 30, which renders as "1h 30m
        // ".
        long hours = (catchup.getEnd() - catchup.getStart()) / timeUnit.toSeconds(1);
        long minutes = ((catchup.getEnd() - catchup.getStart()) % timeUnit.toSeconds(1)) / TimeUnit.MINUTES.toSeconds(1);
        long seconds = ((catchup.getEnd() - catchup.getStart()) % timeUnit.toSeconds(1)) % TimeUnit.MINUTES.toSeconds(1);
        String durationTxt = "";
        if (hours > 0)
        {
            durationTxt = hours + "h ";
        }
        if (minutes > 0)
        {
            durationTxt = durationTxt + minutes + "m ";
        }
        builder.append(durationTxt);
        details.setLine2(builder.toString());
        details.setLine3(catchup.getDescription());
    }

    @Override
    public final DetailsViewModel getDetailsViewModel()
    {
        return (CatchupViewModel) this.viewModel.getValue();
    }

    @Override
    public final BaseAppViewModel getViewModel()
    {
        return (CatchupViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The callbacks are assigned before the adapter is attached to the list below.
        this.adapter.onItemClick = this.onPlayClick;
        this.adapter.onItemFocus = this.onDetailsClick;
        // The observer is tied to the view lifecycle, so it stops receiving updates when the view
        // is destroyed.
        getSharedViewModel().updates.observe(getViewLifecycleOwner(), new FragmentObserver(1, this));
        RecyclerView list = getRecyclerView();
        list.setAdapter(this.adapter);
        // A one-column grid lays the catch-up rows out as a vertical list.
        applyLayoutManager(new GridLayoutManager(requireContext(), 1));
        // On a leanback VerticalGridView the column count and item spacing are also set on the
        // grid itself.
        if (list instanceof VerticalGridView)
        {
            VerticalGridView vGridList = (VerticalGridView) list;
            vGridList.setNumColumns(1);
            vGridList.setItemSpacing(vGridList.getResources().getDimensionPixelOffset(R.dimen._5sdp));
        }
    }
}
