/*
 * Binds a dialog with a message and a title, both TextViews. bind looks up the message first, then
 * the title, and throws a NullPointerException naming the first one missing. The root, cast to
 * FrameLayout, is stored twice in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class MessageTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  // The same root under the name NotificationDialog reads.
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public MessageTitleBinding(@NonNull FrameLayout root, @NonNull TextView message,
      @NonNull TextView title) {
    this.root = root;
    this.rootView = root;
    this.messageText = message;
    this.titleText = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageTitleBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if the message is found but the title is not, the message names
    // the title ID.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both arguments are TextViews, so the message must come before the title to match the
      // constructor.
      return new MessageTitleBinding((FrameLayout) rootView, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
