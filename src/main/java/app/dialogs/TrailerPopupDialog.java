package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.binding.TrailerPopupBinding;

import base.Unit;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import functions.Function0;

import listeners.PlayerListener;

import options.PlayerOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import player.PlayerError;
import player.PlayerState;
import player.YouTubePlayer;

import reflect.KProperty;

import reflection.ReflectionFactory;

import utils.coroutines.FragmentBindingKt;

/**
 * Plays a trailer by video id in a popup. It closes on a player error or when playback ends.
 */
public final class TrailerPopupDialog extends BaseDialogFragment {

    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            ReflectionFactory.property(TrailerPopupDialog.class,
                    "getBinding()Lcom/welbera/androidiptv/databinding/TrailerPopupBinding;")};

    @NotNull
    public final Function0<Unit> onDismiss;

    @NotNull
    public final FragmentViewBindingDelegate<TrailerPopupBinding> binding =
            FragmentBindingKt.viewBinding(this, TrailerPopupDialogBinder.INSTANCE);

    @NotNull
    public final String videoId;

    public TrailerPopupDialog(@NotNull String videoId, @NotNull Function0<Unit> onDismiss) {

        this.videoId = videoId;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onDestroy() {
        // onDismiss runs on every destroy, including dismissals by the player and by the system.
        onDismiss.invoke();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trailer_popup, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        TrailerPopupBinding binding = this.binding.getValue(this, bindingProperties[0]);
        YouTubePlayerView playerView = binding.rootView;

        PlayerListener youTubePlayerListener = new PlayerListener() {
            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                // The video starts from 0 seconds as soon as the player is ready.
                youTubePlayer.loadVideo(videoId, 0.0f);
            }

            @Override
            public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerError error) {
                Toast.makeText(requireContext(), "There is an error playing this video", Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerState state) {
                if (state == PlayerState.ENDED) {
                    dismiss();
                }
            }
        };

        PlayerOptions playerOptions;
        final PlayerOptions.Builder builder = new PlayerOptions.Builder();
        // Setting "controls" to 0 hides the player's on-screen controls.
        builder.addInt(0, "controls");
        playerOptions = new PlayerOptions(builder.options);
        // Manual initialization is only allowed when automatic initialization is off; otherwise
        // the view would already initialize itself.
        if (playerView.enableAutomaticInitialization) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false");
        }
        // The true argument is passed through to the player's initialize call along with the
        // listener and options.
        playerView.legacyTubePlayerView.initialize(youTubePlayerListener, true, playerOptions);
    }

}
