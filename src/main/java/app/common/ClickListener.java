package app.common;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Close button of the PIN dialogs (kind 4: set PIN, kind 5: remove PIN): dismisses the dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogFragment dialog;

    /**
     * The dialog passed here is the one dismissed, and kind does not change what happens.
     */
    public ClickListener(int kind, DialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both kinds close their dialog.
        dialog.dismiss();
    }
}
