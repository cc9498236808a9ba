/*
 * Binds a file browser panel: four IconView buttons, a file list and a path label. bind checks
 * seven IDs in a fixed order and keeps six of the views. If any lookup returns null, it throws a
 * NullPointerException with that ID's resource name. The root passed in must be a FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.views.IconView;

import androidx.viewbinding.ViewBinding;

public final class FileBrowserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final IconView btnDismiss;

  @NonNull
  public final IconView btnHome;

  @NonNull
  public final IconView btnSelect;

  @NonNull
  public final IconView btnUp;

  @NonNull
  public final View fileList;

  @NonNull
  public final TextView pathText;

  public FileBrowserBinding(@NonNull FrameLayout root, @NonNull IconView btnDismiss,
      @NonNull IconView btnHome, @NonNull IconView btnSelect, @NonNull IconView btnUp,
      @NonNull View rvFiles, @NonNull TextView txtPath) {
    this.root = root;
    this.btnDismiss = btnDismiss;
    this.btnHome = btnHome;
    this.btnSelect = btnSelect;
    this.btnUp = btnUp;
    this.fileList = rvFiles;
    this.pathText = txtPath;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FileBrowserBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the exception after the labelled block names the
    // exact view that failed.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      IconView btnDismiss = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_home;
      IconView btnHome = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_select;
      IconView btnSelect = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_up;
      IconView btnUp = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      // layout_buttons must exist or bind throws, yet the binding stores no reference to it.
      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.rv_files;
      // Kept as a plain View without a cast, so the layout may use any list class under rv_files.
      View rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.txt_path;
      TextView txtPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPath == null) {
        break missingId;
      }

      // The four buttons share the type IconView, so their order (dismiss, home, select, up) must
      // match the constructor or they bind to the wrong fields.
      return new FileBrowserBinding((FrameLayout) rootView, btnDismiss, btnHome, btnSelect, btnUp,
          rvFiles, txtPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
