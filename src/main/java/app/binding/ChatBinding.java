/*
 * Binds a chat screen: a send IconView, a message input and a VerticalGridView for the items. bind
 * requires four views, stops at the first one it cannot find and reports that ID's resource name
 * in a NullPointerException. The root must be a FrameLayout because it is cast before the
 * constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;

import com.bsmtv.qd.R;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.views.IconView;

import androidx.viewbinding.ViewBinding;

public final class ChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final IconView btnSend;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final VerticalGridView itemList;

  public ChatBinding(@NonNull FrameLayout root, @NonNull IconView btnSend,
      @NonNull EditText etMessage, @NonNull VerticalGridView rvItems) {
    this.root = root;
    this.btnSend = btnSend;
    this.messageInput = etMessage;
    this.itemList = rvItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      IconView btnSend = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.rv_items;
      VerticalGridView rvItems = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // txt_title must be present for bind to succeed, but it is dropped after the check and the
      // binding offers no field for it.
      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only three of the four found views go to the constructor; the title view found above is
      // not passed on.
      return new ChatBinding((FrameLayout) rootView, btnSend, etMessage, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
