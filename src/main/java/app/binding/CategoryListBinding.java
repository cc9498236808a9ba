/*
 * Wraps a category list layout. bind finds the one required rv_categories view under the given
 * root and throws a NullPointerException naming that ID if it is absent. Otherwise it keeps the
 * view as a plain View, next to the root cast to FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CategoryListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View categoryList;

  public CategoryListBinding(@NonNull FrameLayout root, @NonNull View rvCategories) {
    this.root = root;
    this.categoryList = rvCategories;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CategoryListBinding bind(@NonNull View rootView) {
    // No cast is applied, so any view class under this ID is accepted and callers must cast it
    // themselves.
    View rvCategories = ViewBindings.findChildViewById(rootView, R.id.rv_categories);
    if (rvCategories == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_categories);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CategoryListBinding((FrameLayout) rootView, rvCategories);
  }
}
