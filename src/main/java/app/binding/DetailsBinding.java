/*
 * Binds a details screen whose root is a ConstraintLayout. It holds a DetailsView, a progress bar
 * and a content list. bind requires all three views and throws a NullPointerException naming the
 * first missing ID. The constructor puts the single list view into two fields, so either one
 * reaches the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.views.DetailsView;

import androidx.viewbinding.ViewBinding;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DetailsView details;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View contentList;

  // The same list under the name AppDetailsFragment reads.
  @NonNull
  public final View rvContent;

  public DetailsBinding(@NonNull ConstraintLayout root, @NonNull DetailsView details,
      @NonNull ProgressBar progressBar, @NonNull View rvContent) {
    this.root = root;
    this.details = details;
    this.progressBar = progressBar;
    this.contentList = rvContent;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      DetailsView details = (DetailsView) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_content;
      // Looked up without a cast, so any view class under rv_content is accepted.
      View rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, unlike the FrameLayout roots of the sibling
      // bindings; a root of another type throws ClassCastException.
      return new DetailsBinding((ConstraintLayout) rootView, details, progressBar, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
