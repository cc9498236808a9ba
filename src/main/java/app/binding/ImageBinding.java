package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the poster image of a search result cell; SearchAdapter looks the view up itself.
 */
public final class ImageBinding implements ViewBinding {
  // Layout variant this binding was created for (2: the poster cell).
  public final int variant;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  /**
   * The image comes before the variant. The variant is stored as given and is not checked.
   */
  public ImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgPoster, int variant) {
    this.variant = variant;
    this.root = root;
    this.image = imgPoster;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  // The root under the name SearchAdapter calls.
  @NonNull
  public ConstraintLayout a() {
    // Returns the same object as getRoot.
    return root;
  }
}
