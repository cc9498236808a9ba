/*
 * Binds a loading overlay that shows a message. bind requires a loader ProgressBar and a message
 * TextView, and throws a NullPointerException with the resource name of the first one missing.
 * Only the message is kept, together with the root cast to FrameLayout, which fills two fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LoaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  // The same root under the name ProgressDialog reads.
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  public LoaderBinding(@NonNull FrameLayout root, @NonNull TextView message) {
    this.root = root;
    this.rootView = root;
    this.messageText = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ProgressBar must exist for bind to succeed, though the binding keeps no field for it.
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

      // One root argument is stored in both root and rootView, so both names refer to the same
      // FrameLayout.
      return new LoaderBinding((FrameLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
