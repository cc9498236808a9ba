package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds the player view of the trailer popup, under the name TrailerPopupDialog reads.
 * TrailerPopupDialogBinder builds it from the player view alone; the player sits directly under
 * the layout's FrameLayout root.
 */
public final class TrailerPopupBinding implements ViewBinding {
  @NonNull
  public final YouTubePlayerView rootView;

  /**
   * Only the player is passed in; the root is found from it when asked for.
   */
  public TrailerPopupBinding(@NonNull YouTubePlayerView playerView) {
    this.rootView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is read from the player's parent on every call, and the cast throws unless that
    // parent is a FrameLayout.
    return (FrameLayout) rootView.getParent();
  }
}
