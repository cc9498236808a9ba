/*
 * Turns an inflated context menu row into a binding with typed fields. Only bind checks that the
 * children exist; the constructor stores whatever it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bsmtv.qd.R;

/**
 * Holds the title and the submenu arrow of a context menu row; the root is the clickable row.
 */
public final class ContextMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView txtTitle;

  public ContextMenuItemBinding(@NonNull LinearLayout root, @NonNull ImageView imgArrow,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.imgArrow = imgArrow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Checks img_arrow and then txt_title, and throws naming whichever is missing first.
   */
  @NonNull
  public static ContextMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the throw with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type throws ClassCastException here.
      return new ContextMenuItemBinding((LinearLayout) rootView, imgArrow, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
