/*
 * Plays one trailer in an embedded YouTube player inside a dialog and closes the dialog when the
 * video ends or fails. The video ID travels in the fragment arguments, so an instance made through
 * the no-argument constructor gets it back in onCreate. onViewCreated initializes the player by
 * hand with a listener that loads the video once the player is ready. onDestroyView releases the
 * player, and onDestroy runs the onDismiss callback.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.binding.TrailerPopupBinding;

import kotlin.Unit;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.jvm.functions.Function0;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;

public final class TrailerPopupDialog extends BaseDialogFragment {

    public static final KProperty<Object>[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrailerPopupDialog.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/TrailerPopupBinding;")};

    /**
     * Runs from onDestroy, so it fires on every destruction of the fragment, not only when the
     * user closes the dialog.
     */
    @NotNull
    public final Function0<Unit> onDismiss;

    @NotNull
    public final FragmentViewBindingDelegate<TrailerPopupBinding> binding =
            FragmentBindingKt.viewBinding(this, TrailerPopupDialogBinder.INSTANCE);

    /**
     * Not final because onCreate may replace it with the value from the arguments.
     */
    @NotNull
    public String videoId;

    /**
     * Storing the ID in the arguments as well as the field lets an instance made by the framework
     * recover it; the callback can't travel that way.
     */
    public TrailerPopupDialog(@NotNull String videoId, @NotNull Function0<Unit> onDismiss) {

        this.videoId = videoId;
        this.onDismiss = onDismiss;
        Bundle arguments = new Bundle();
        arguments.putString("videoId", videoId);
        setArguments(arguments);
    }

    /** The dialog the framework recreates (after a rotation or a restore): its video comes back with the arguments. */
    public TrailerPopupDialog() {
        this("", () -> Unit.INSTANCE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field is the fallback when the key is absent; for a dialog built with an ID,
        // both hold the same value.
        videoId = requireArguments().getString("videoId", videoId);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy; an instance made through the no-argument constructor runs
        // its no-op callback instead.
        onDismiss.invoke();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The player view was initialized by hand, so it is released by hand: its web player goes with the dialog.
        TrailerPopupDialogBinder.INSTANCE.invoke(requireView()).rootView.release();
        // The release happens before super.onDestroyView, while requireView still returns the
        // fragment's view.
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the inflated view is returned; the delegate builds the binding later.
        return inflater.inflate(R.layout.trailer_popup, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        TrailerPopupBinding binding = this.binding.getValue(this, bindingProperties[0]);
        YouTubePlayerView playerView = binding.rootView;

        AbstractYouTubePlayerListener youTubePlayerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                // Starts the video at 0 seconds.
                youTubePlayer.loadVideo(videoId, 0.0f);
            }

            @Override
            public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerError error) {
                // Any player error shows a short toast and closes the dialog.
                Toast.makeText(requireContext(), "There is an error playing this video", Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerState state) {
                // Only the ENDED state closes the dialog; other state changes leave it open.
                if (state == PlayerState.ENDED) {
                    dismiss();
                }
            }
        };

        IFramePlayerOptions playerOptions;
        final IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // 0 hides the player's controls.
        builder.controls(0);
        playerOptions = builder.build();
        // Manual initialize needs the layout to turn automatic initialization off; with it on,
        // this throws before initialize is reached.
        if (playerView.getEnableAutomaticInitialization()) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false");
        }
        playerView.initialize(youTubePlayerListener, true, playerOptions);
    }

}
