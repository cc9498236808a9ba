package app.binding;

import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the panel switcher and the clock of the live controller; LiveControllerView looks the views
 * up itself and keeps the two panel bindings on its own.
 */
public final class LiveControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final TextView txtCurrentTime;

  public LiveControllerBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline1,
      @NonNull PausedViewBinding pausedView, @NonNull PlayingViewBinding playingView,
      @NonNull ViewSwitcher switcher, @NonNull TextView txtCurrentTime) {
    this.root = root;
    this.switcher = switcher;
    this.txtCurrentTime = txtCurrentTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
