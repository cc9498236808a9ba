/*
 * Binds a titled list: a list view and a title TextView under a FrameLayout root. bind requires
 * both IDs, throws a NullPointerException naming the first one it cannot find, and otherwise
 * builds the binding from them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View itemList;

  @NonNull
  public final TextView titleText;

  public ItemListBinding(@NonNull FrameLayout root, @NonNull View rvItems,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.itemList = rvItems;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_items;
      // Taken as a plain View with no cast, so the layout may place any view class under rv_items.
      View rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, so a root that is not a FrameLayout fails only
      // when every child has been found.
      return new ItemListBinding((FrameLayout) rootView, rvItems, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
