/*
 * Gives fixed, typed references to the views of an account status layout. The static bind method
 * looks up ten required views inside the given root in a set order. It stops at the first one that
 * is absent and throws a NullPointerException that names it. Otherwise it wraps the root and five
 * of the found views in a new instance. The root is cast to FrameLayout, so bind must receive the
 * layout's own top view, not a child of it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AccountStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Button btnSecond;

  @NonNull
  public final TextView accountStatusText;

  @NonNull
  public final TextView expiryDateText;

  @NonNull
  public final TextView usernameText;

  public AccountStatusBinding(@NonNull FrameLayout root, @NonNull Button btnFirst,
      @NonNull Button btnSecond, @NonNull TextView txtAccountStatus,
      @NonNull TextView txtExpiryDate, @NonNull TextView txtUsername) {
    this.root = root;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.accountStatusText = txtAccountStatus;
    this.expiryDateText = txtExpiryDate;
    this.usernameText = txtUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountStatusBinding bind(@NonNull View rootView) {
    // Holds the ID tried most recently, so after a break it names the view that was missing; if
    // button1 is found and button2 is not, id still equals the button2 ID when the message is
    // built.
    int id;
    missingId: {
      id = R.id.button1;
      Button btnFirst = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.button2;
      Button btnSecond = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // The three LinearLayouts, llButtons and title must also be present, yet no field keeps
      // them; removing any one from the layout makes bind throw here.
      id = R.id.layoutExpiry;
      LinearLayout layoutExpiry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiry == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layoutUsername;
      LinearLayout layoutUsername = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      id = R.id.llButtons;
      ConstraintLayout llButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAccountStatus;
      TextView txtAccountStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtExpiryDate;
      TextView txtExpiryDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExpiryDate == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      TextView txtUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      return new AccountStatusBinding((FrameLayout) rootView, btnFirst, btnSecond,
          txtAccountStatus, txtExpiryDate, txtUsername);
    }
    // Reached only through a break, this turns the failing ID into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
