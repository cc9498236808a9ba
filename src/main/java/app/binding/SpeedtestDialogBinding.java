/*
 * Binds a speed test dialog: a TubeSpeedometer gauge and TextViews for download speed, ping and
 * upload speed. bind checks five IDs and keeps four of the views. It throws a NullPointerException
 * with the resource name of the first view it cannot find. The root must be a FrameLayout, since
 * bind casts it before building the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import com.github.anastr.speedviewlib.TubeSpeedometer;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SpeedtestDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TubeSpeedometer speedometer;

  @NonNull
  public final TextView downloadSpeedText;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final TextView uploadSpeedText;

  public SpeedtestDialogBinding(@NonNull FrameLayout root, @NonNull TubeSpeedometer speed,
      @NonNull TextView txtDownloadSpeed, @NonNull TextView txtPing,
      @NonNull TextView txtUploadSpeed) {
    this.root = root;
    this.speedometer = speed;
    this.downloadSpeedText = txtDownloadSpeed;
    this.pingText = txtPing;
    this.uploadSpeedText = txtUploadSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeedtestDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the exception names the one that returned null; if
    // speed_view and the download view are found but txt_ping is not, the message names txt_ping.
    int id;
    missingId: {
      id = R.id.speed_view;
      TubeSpeedometer speed = (TubeSpeedometer) ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.txt_download_speed;
      TextView txtDownloadSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.txt_ping;
      TextView txtPing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPing == null) {
        break missingId;
      }

      // txt_title must be present or bind throws here, yet the binding does not keep it.
      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_upload_speed;
      TextView txtUploadSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUploadSpeed == null) {
        break missingId;
      }

      // The three TextViews go in the order download, ping, upload; they share one type, so any
      // swap compiles but shows values in the wrong place.
      return new SpeedtestDialogBinding((FrameLayout) rootView, speed, txtDownloadSpeed, txtPing,
          txtUploadSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
