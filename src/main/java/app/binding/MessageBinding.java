/*
 * Binds a layout with a single message TextView. bind throws a NullPointerException with the
 * resource name when the message view is absent, and otherwise casts the root to FrameLayout. The
 * constructor puts that root into two fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class MessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  // The same root under the name CompleteMessageDialog reads.
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  public MessageBinding(@NonNull FrameLayout root, @NonNull TextView messageText) {
    this.root = root;
    this.rootView = root;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // With only one ID, the lookup and the error use R.id.message directly, without the labelled
    // block and the running id variable.
    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MessageBinding((FrameLayout) rootView, messageText);
  }
}
