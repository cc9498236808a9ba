package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the submit button, message field and title of the report dialog. ReportStreamDialogBinder
 * looks the views up and builds it without the root; the layout keeps the three views directly
 * under its FrameLayout root.
 */
public final class DialogReportStreamBinding implements ViewBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter names differ from the fields: etMessage is stored as messageInput and txtTitle
   * as titleText.
   */
  public DialogReportStreamBinding(@NonNull Button btnSubmit, @NonNull EditText etMessage,
      @NonNull TextView txtTitle) {
    this.btnSubmit = btnSubmit;
    this.messageInput = etMessage;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is read from the button's parent on every call, so it holds only while btnSubmit
    // sits directly under a FrameLayout.
    return (FrameLayout) btnSubmit.getParent();
  }
}
