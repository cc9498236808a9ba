package app.dialogs;

import android.view.View;
import android.widget.Toast;

import app.binding.ChangePasswordBinding;
import app.binding.PasswordDialogBinding;
import app.changepin.ChangePasswordDialog;
import app.changepin.ChangePasswordViewModel;
import app.dialog.RemovePinDialog;
import app.parental.ParentalCategoryAdapter;
import app.settings.SettingsViewModel;
import app.ui.pin.PinViewModel;

import com.bsmtv.qd.R;
import com.welbera.dataprovider.models.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Cases 9 (parental category), 10 (remove PIN) and 11 (change PIN) of DialogClickListener, the merged
 * click listener, which cannot compile before the adapters of its other cases exist. Once it compiles,
 * its callers (ParentalCategoryAdapter, RemovePinDialog, ChangePasswordDialog) go back to it and this
 * class goes.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public SettingsClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 9:
                ParentalCategoryAdapter.CategoryViewHolder categoryHolder = (ParentalCategoryAdapter.CategoryViewHolder) target;
                ParentalCategoryAdapter categoryAdapter = (ParentalCategoryAdapter) data;
                if (!categoryHolder.binding.rootView.getContext().getResources().getBoolean(R.bool.isTV)) {
                    Category category = categoryAdapter.getItem(categoryHolder.getBindingAdapterPosition());
                    if (category != null) {
                        Function1<? super Category, Unit> onCategoryClick = categoryAdapter.onCategoryClick;
                        if (onCategoryClick != null) {
                            onCategoryClick.invoke(category);
                        }
                    }
                }
                break;
            case 10:
                RemovePinDialog removePinDialog = (RemovePinDialog) target;
                PasswordDialogBinding passwordBinding = (PasswordDialogBinding) data;
                PinViewModel pinViewModel = (PinViewModel) removePinDialog.pinViewModel.getValue();
                String enteredPin = passwordBinding.passwordInput.getText().toString();
                if (!Intrinsics.areEqual(pinViewModel.preferences.getPin(), enteredPin)) {
                    passwordBinding.passwordInput.setText("");
                    passwordBinding.passwordInput.setError("Please enter valid PIN");
                } else {
                    pinViewModel.preferences.setPin("");
                    ((SettingsViewModel) removePinDialog.settingsViewModel.getValue()).isEmpty.setValue(Boolean.TRUE);
                    removePinDialog.dismiss();
                }
                break;
            default:
                ChangePasswordBinding changePinBinding = (ChangePasswordBinding) target;
                ChangePasswordDialog changePasswordDialog = (ChangePasswordDialog) data;
                String oldPin = changePinBinding.oldPasswordInput.getText().toString();
                String pin = changePinBinding.newPasswordInput.getText().toString();
                String confirmPin = changePinBinding.confirmPasswordInput.getText().toString();
                if (StringsKt.isBlank(oldPin)) {
                    changePinBinding.oldPasswordInput.setError("Please enter old PIN");
                } else if (StringsKt.isBlank(pin)) {
                    changePinBinding.newPasswordInput.setError("Please enter new PIN");
                } else if (confirmPin.length() == 0) {
                    changePinBinding.confirmPasswordInput.setError("Please confirm new PIN");
                } else {
                    ChangePasswordViewModel changePinViewModel = (ChangePasswordViewModel) changePasswordDialog.changePasswordViewModel.getValue();
                    if (!Intrinsics.areEqual(changePinViewModel.preferences.getPin(), oldPin)) {
                        Toast.makeText(changePasswordDialog.requireContext(), "Invalid Old PIN", 1).show();
                    } else if (!Intrinsics.areEqual(pin, confirmPin)) {
                        Toast.makeText(changePasswordDialog.requireContext(), "PIN doesn't match", 1).show();
                    } else {
                        changePinViewModel.preferences.setPin(pin);
                        Toast.makeText(changePasswordDialog.requireContext(), "PIN updated", 1).show();
                        ((SettingsViewModel) changePasswordDialog.settingsViewModel.getValue()).isEmpty.setValue(Boolean.TRUE);
                        changePasswordDialog.dismiss();
                    }
                }
                break;
        }
    }
}
