/*
 * Turns the inflated app info dialog into typed fields. bind looks up each child by id under the
 * given root, while the constructor only stores what it is handed. A binding made through bind
 * therefore has every field non-null and its root cast to FrameLayout, which getRoot returns to
 * ViewBinding callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bsmtv.qd.R;

/**
 * Holds the two clear buttons and the six value texts of the app info dialog.
 */
public final class AppInfoDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnClearCache;

  @NonNull
  public final Button btnClearData;

  @NonNull
  public final TextView txtAndroidVersion;

  @NonNull
  public final TextView txtAppId;

  @NonNull
  public final TextView txtCache;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtUpdate;

  @NonNull
  public final TextView txtVersion;

  public AppInfoDialogBinding(@NonNull FrameLayout root, @NonNull Button btnClearCache,
      @NonNull Button btnClearData, @NonNull TextView txtAndroidVersion,
      @NonNull TextView txtAppId, @NonNull TextView txtCache, @NonNull TextView txtData,
      @NonNull TextView txtUpdate, @NonNull TextView txtVersion) {
    this.root = root;
    this.btnClearCache = btnClearCache;
    this.btnClearData = btnClearData;
    this.txtAndroidVersion = txtAndroidVersion;
    this.txtAppId = txtAppId;
    this.txtCache = txtCache;
    this.txtData = txtData;
    this.txtUpdate = txtUpdate;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Looks up the eight views in order and throws naming the first missing one.
   */
  @NonNull
  public static AppInfoDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below. The
    // lookups run in field order, so only the first missing view is reported: with the cache text
    // absent, the two buttons and the Android version and app id texts are found, id is then set
    // to txt_cache, and the exception names txt_cache.
    missingId: {
      id = R.id.btn_clear_cache;
      Button btnClearCache = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_data;
      Button btnClearData = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClearData == null) {
        break missingId;
      }

      id = R.id.txt_android_version;
      TextView txtAndroidVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAndroidVersion == null) {
        break missingId;
      }

      id = R.id.txt_app_id;
      TextView txtAppId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAppId == null) {
        break missingId;
      }

      id = R.id.txt_cache;
      TextView txtCache = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCache == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_update;
      TextView txtUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new AppInfoDialogBinding((FrameLayout) rootView, btnClearCache, btnClearData,
          txtAndroidVersion, txtAppId, txtCache, txtData, txtUpdate, txtVersion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
