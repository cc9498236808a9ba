/*
 * Inflates and binds a list item for a RecyclerView. inflate builds the layout without attaching
 * it to the parent and requires a poster ImageView and a status IconView. It throws a
 * NullPointerException naming the first missing ID, and otherwise stores both views as plain Views
 * with variant 1. The root is a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.views.IconView;

import androidx.viewbinding.ViewBinding;

public final class OnDemandItemBinding implements ViewBinding {
  // Layout variant this binding was created for; every variant shares the same root.
  public final int variant;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View imagePoster;

  @NonNull
  public final View imageStatus;

  public OnDemandItemBinding(@NonNull ConstraintLayout root, @NonNull View imgPoster,
      @NonNull View imgStatus, int variant) {
    this.variant = variant;
    this.root = root;
    this.imagePoster = imgPoster;
    this.imageStatus = imgStatus;
  }

  /**
   * Both branches return the same field, so the stored variant has no effect on which view comes
   * back.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return root;
      default:
        return root;
    }
  }

  @NonNull
  public static OnDemandItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // Passing the parent with attachToRoot false lets the root take layout parameters from the
    // RecyclerView while leaving the RecyclerView to add the item itself.
    View rootView = inflater.inflate(R.layout.on_demand_item, parent, false);
    int id;
    missingId: {
      id = R.id.img_poster;
      ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.img_status;
      IconView imgStatus = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // Variant 1 is fixed here, so every binding made by inflate carries that value.
      return new OnDemandItemBinding((ConstraintLayout) rootView, imgPoster, imgStatus, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
