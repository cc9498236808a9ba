/*
 * Binds a password change form: one save button and three text inputs. bind tries the four IDs in
 * order, and the first missing one ends the search and becomes the resource name in a
 * NullPointerException. When all four are found, the root is cast to FrameLayout and handed with
 * them to the constructor. Every field is final, so a layout change needs a new binding.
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

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final EditText oldPasswordInput;

  public ChangePasswordBinding(@NonNull FrameLayout root, @NonNull Button btnSave,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etOldPassword) {
    this.root = root;
    this.btnSave = btnSave;
    this.confirmPasswordInput = etConfirmPassword;
    this.newPasswordInput = etNewPassword;
    this.oldPasswordInput = etOldPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the exception after the block reports the exact ID that
    // failed, not the first or last in the list.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      EditText etOldPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      // The arguments go confirm, then new, then old; all three are EditText, so swapped arguments
      // still compile but fill the wrong fields.
      return new ChangePasswordBinding((FrameLayout) rootView, btnSave, etConfirmPassword,
          etNewPassword, etOldPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
