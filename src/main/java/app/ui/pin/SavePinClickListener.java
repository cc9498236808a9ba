package app.ui.pin;

import android.view.View;
import android.widget.Toast;

import app.binding.ConfirmPasswordBinding;
import app.settings.SettingsViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Save of the set-PIN dialog: a blank PIN or an empty confirmation is refused with an error on its
 * field and a confirmation that differs with a toast; otherwise the PIN is stored, the settings view
 * model hears of it and the dialog closes.
 */
public final class SavePinClickListener implements View.OnClickListener {
    public final ConfirmPasswordBinding binding;
    public final PinDialogFragment dialog;

    public SavePinClickListener(ConfirmPasswordBinding binding, PinDialogFragment dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pin = binding.passwordInput.getText().toString();
        String confirmPin = binding.confirmInput.getText().toString();
        // Checks run in this order and stop at the first failure. Only the PIN is tested for
        // blank, so a whitespace-only confirmation passes this step and then fails the match.
        if (StringsKt.isBlank(pin)) {
            binding.passwordInput.setError("Please enter PIN");
        } else if (confirmPin.length() == 0) {
            binding.confirmInput.setError("Please confirm PIN");
        } else if (!Intrinsics.areEqual(pin, confirmPin)) {
            Toast.makeText(dialog.requireContext(), "PIN doesn't match", Toast.LENGTH_LONG).show();
        } else {
            ((PinViewModel) dialog.pinViewModel.getValue()).preferences.setPin(pin);
            Toast.makeText(dialog.requireContext(), "PIN saved", Toast.LENGTH_LONG).show();
            ((SettingsViewModel) dialog.settingsViewModel.getValue()).pinUpdated.setValue(Boolean.TRUE);
            dialog.dismiss();
        }
    }
}
