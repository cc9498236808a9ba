package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbera.androidiptv.views.IconView;

/**
 * Holds the playing panel of the live controller (playingView); LiveControllerView builds it
 * without the panel itself, which is the parent of the panel's views, and keeps the two arrows on
 * its own.
 */
public final class PlayingViewBinding implements ViewBinding {
  @NonNull
  public final ImageView imgChannelLogo;

  @NonNull
  public final ProgressBar programProgress;

  @NonNull
  public final TextView txtChannelName;

  @NonNull
  public final TextView txtChannelNum;

  @NonNull
  public final TextView txtProgramDesc;

  @NonNull
  public final TextView txtProgramStartTime;

  @NonNull
  public final TextView txtProgramTitle;

  public PlayingViewBinding(@NonNull IconView imgArrowDown, @NonNull IconView imgArrowUp,
      @NonNull ImageView imgChannelLogo, @NonNull ProgressBar programProgress,
      @NonNull TextView txtChannelName, @NonNull TextView txtChannelNum,
      @NonNull TextView txtProgramDesc, @NonNull TextView txtProgramStartTime,
      @NonNull TextView txtProgramTitle) {
    this.imgChannelLogo = imgChannelLogo;
    this.programProgress = programProgress;
    this.txtChannelName = txtChannelName;
    this.txtChannelNum = txtChannelNum;
    this.txtProgramDesc = txtProgramDesc;
    this.txtProgramStartTime = txtProgramStartTime;
    this.txtProgramTitle = txtProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) imgChannelLogo.getParent();
  }
}
