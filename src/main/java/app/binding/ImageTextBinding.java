package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the icon and name of a search result channel cell; SearchAdapter looks the views up itself.
 */
public final class ImageTextBinding implements ViewBinding {
  // Layout variant this binding was created for (1: the channel cell).
  public final int variant;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * The arguments come as root, icon, name, then variant. The icon and name are stored in the
   * fields image and text.
   */
  public ImageTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgIcon,
      @NonNull TextView txtChannelName, int variant) {
    this.variant = variant;
    this.root = root;
    this.image = imgIcon;
    this.text = txtChannelName;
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
