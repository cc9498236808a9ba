/*
 * Binds a password prompt with close and submit buttons and one password input. bind looks up the
 * three IDs in order, throws a NullPointerException with the resource name of the first one
 * missing, and otherwise builds the binding. The FrameLayout root is stored in two fields that
 * refer to one object.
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

public final class PasswordDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  // The same root under the name RemovePinDialog reads.
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText passwordInput;

  public PasswordDialogBinding(@NonNull FrameLayout root, @NonNull Button btnClose,
      @NonNull Button btnSubmit, @NonNull EditText etPassword) {
    this.root = root;
    this.rootView = root;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.passwordInput = etPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the error message names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // btnClose and btnSubmit are both Buttons, so their order must match the constructor or the
      // two fields swap.
      return new PasswordDialogBinding((FrameLayout) rootView, btnClose, btnSubmit, etPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
