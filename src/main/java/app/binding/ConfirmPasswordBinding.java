/*
 * Binds a two-field password dialog with close and save buttons. bind looks up the four IDs in
 * turn, breaks out at the first null and throws a NullPointerException with that ID's resource
 * name. With all four present, it casts the root to FrameLayout and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ConfirmPasswordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText confirmInput;

  @NonNull
  public final EditText passwordInput;

  public ConfirmPasswordBinding(@NonNull FrameLayout root, @NonNull Button btnClose,
      @NonNull Button btnSave, @NonNull EditText etConfirm, @NonNull EditText etPassword) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.confirmInput = etConfirm;
    this.passwordInput = etPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConfirmPasswordBinding bind(@NonNull View rootView) {
    // After a break, this holds the failing ID; for example, if btnClose and btnSave are found but
    // etConfirm is not, the message names etConfirm.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etConfirm;
      EditText etConfirm = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The order is two Buttons, then two EditTexts; swapping two arguments of the same type
      // compiles silently but ties the wrong fields to the wrong views.
      return new ConfirmPasswordBinding((FrameLayout) rootView, btnClose, btnSave, etConfirm,
          etPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
