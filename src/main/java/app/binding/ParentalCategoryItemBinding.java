package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welbera.androidiptv.views.IconView;

/**
 * Holds the lock icon and title of a parental-control category row; ParentalCategoryAdapter looks
 * the views up itself.
 */
public final class ParentalCategoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  // The same root under the name DialogClickListener reads.
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView imgIcon;

  @NonNull
  public final TextView txtTitle;

  /**
   * A single LinearLayout fills both root fields.
   */
  public ParentalCategoryItemBinding(@NonNull LinearLayout root, @NonNull IconView imgIcon,
      @NonNull TextView txtTitle) {
    this.root = root;
    // Replacing the root means updating both fields together, because getRoot returns root while
    // DialogClickListener reads rootView.
    this.rootView = root;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
