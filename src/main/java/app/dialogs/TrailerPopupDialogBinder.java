/*
 * Wraps the trailer layout's player view in a TrailerPopupBinding, used both by the dialog's
 * binding delegate and by the release in onDestroyView. It is a shared, stateless one-argument
 * function object, and a missing player view ends in a NullPointerException naming that ID.
 */
package app.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import app.binding.TrailerPopupBinding;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TrailerPopupDialogBinder extends Lambda<TrailerPopupBinding> implements Function1<View, TrailerPopupBinding> {
    public static final TrailerPopupDialogBinder INSTANCE = new TrailerPopupDialogBinder();

    public TrailerPopupDialogBinder() {
        super(1);
    }
    @Override
    public final TrailerPopupBinding invoke(View view) {
        View p0 = view;
        YouTubePlayerView playerView = (YouTubePlayerView) ViewBindings.findChildViewById(p0, R.id.player_view);
        if (playerView == null) {
            String message = "Missing required view with ID: "
                    .concat(p0.getResources().getResourceName(R.id.player_view));
            throw new NullPointerException(message);
        }
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException.
        FrameLayout root = (FrameLayout) p0;
        // The binding holds the player view, which TrailerPopupDialog reads back as rootView.
        return new TrailerPopupBinding(playerView);
    }
}
