package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bsmtv.qd.R;
import com.google.gson.internal.ViewLookup;

import binding.LayoutBinding;

/**
 * Holds the single text view of a message layout.
 */
public final class MessageBinding implements LayoutBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView messageText;

  public MessageBinding(@NonNull FrameLayout root, @NonNull TextView messageText) {
    this.root = root;
    this.messageText = messageText;
  }

  /**
   * Fails with a NullPointerException naming R.id.message when the text view is absent; otherwise
   * the root is cast to FrameLayout.
   */
  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    TextView messageText = (TextView) ViewLookup.findChildViewById(rootView, R.id.message);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MessageBinding((FrameLayout) rootView, messageText);
  }
}
