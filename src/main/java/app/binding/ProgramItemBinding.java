package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the title of a catch-up programme row; CatchupAdapter looks the view up itself.
 */
public final class ProgramItemBinding implements ViewBinding {
  // Layout variant this binding was created for (1: the programme row).
  public final int variant;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView txtTitle;

  /**
   * The title TextView is the only child view held. The variant comes last and is stored without a
   * check.
   */
  public ProgramItemBinding(@NonNull ConstraintLayout root, @NonNull TextView txtTitle,
      int variant) {
    this.variant = variant;
    this.root = root;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
