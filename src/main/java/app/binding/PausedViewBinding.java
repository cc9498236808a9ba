package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the paused panel of the live controller (pausedView); LiveControllerView builds it without
 * the panel itself, which is the parent of the panel's views.
 */
public final class PausedViewBinding implements ViewBinding {
  @NonNull
  public final AppCompatSeekBar programProgress;

  @NonNull
  public final TextView txtProgramEndTime;

  @NonNull
  public final TextView txtProgramStartTime;

  @NonNull
  public final TextView txtProgramTitle;

  public PausedViewBinding(@NonNull AppCompatSeekBar programProgress,
      @NonNull TextView txtProgramEndTime, @NonNull TextView txtProgramStartTime,
      @NonNull TextView txtProgramTitle) {
    this.programProgress = programProgress;
    this.txtProgramEndTime = txtProgramEndTime;
    this.txtProgramStartTime = txtProgramStartTime;
    this.txtProgramTitle = txtProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) programProgress.getParent();
  }
}
