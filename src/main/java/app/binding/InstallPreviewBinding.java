/*
 * Binds an install preview dialog: cancel and install buttons, a content area, a ViewPager2
 * preview, a progress area and a title. bind looks up eight IDs and stops at the first that is
 * absent, throwing a NullPointerException with that resource name. Six of the found views and the
 * root, cast to FrameLayout, go into the constructor. The loader and message views are checked but
 * not kept.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class InstallPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager2 previewPager;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView titleText;

  public InstallPreviewBinding(@NonNull FrameLayout root, @NonNull Button btnCancel,
      @NonNull Button btnInstall, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager2 previewPager, @NonNull LinearLayout progressLayout,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnInstall = btnInstall;
    this.contentLayout = contentLayout;
    this.previewPager = previewPager;
    this.progressLayout = progressLayout;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static InstallPreviewBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the ID that returned null and
    // the message names that view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_install;
      Button btnInstall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      // contentLayout and progressLayout are both stored, so callers can switch between the
      // content and progress areas without looking them up again.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // loader and message are required for bind to succeed, but neither is passed to the
      // constructor, so the binding exposes no field for them.
      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      ViewPager2 previewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The two Buttons come first and are of the same type, so their order must match the
      // constructor or cancel and install swap.
      return new InstallPreviewBinding((FrameLayout) rootView, btnCancel, btnInstall, contentLayout,
          previewPager, progressLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
