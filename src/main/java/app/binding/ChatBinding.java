package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalRecyclerView;

import com.bsmtv.qd.R;
import com.google.gson.internal.ViewLookup;
import com.welbera.androidiptv.views.IconView;

import binding.LayoutBinding;

/**
 * Holds the send icon, message field and item list of a chat layout.
 */
public final class ChatBinding implements LayoutBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final IconView btnSend;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final VerticalRecyclerView itemList;

  public ChatBinding(@NonNull FrameLayout root, @NonNull IconView btnSend,
      @NonNull EditText etMessage, @NonNull VerticalRecyclerView rvItems) {
    this.root = root;
    this.btnSend = btnSend;
    this.messageInput = etMessage;
    this.itemList = rvItems;
  }

  /**
   * Requires four views in order; txt_title is checked for presence but not kept.
   */
  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      IconView btnSend = (IconView) ViewLookup.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.rv_items;
      // Must be a leanback VerticalRecyclerView, or the cast throws.
      VerticalRecyclerView rvItems = (VerticalRecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // A layout without txt_title fails here even though the title is dropped afterwards.
      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ChatBinding((FrameLayout) rootView, btnSend, etMessage, rvItems);
    }
    // id names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
