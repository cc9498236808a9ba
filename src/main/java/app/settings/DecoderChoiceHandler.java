/*
 * Applies a pick from the decoder context menu: menu id 1 stores Decoder.SOFTWARE under
 * default_decoder, and every other id stores Decoder.HARDWARE. Either way the dialog is dismissed
 * and the settings screen refreshed, so the shown value reflects the new preference.
 */
package app.settings;


import app.dialogs.ContextMenuDialog;

import com.welbera.dataprovider.models.Menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import utils.storage.PreferenceEditor;
import utils.storage.PreferenceUtils;

public final class DecoderChoiceHandler extends Lambda implements Function1 {
    public final SettingsFragment settingsFragment;
    public final ContextMenuDialog dialog;

    public DecoderChoiceHandler(SettingsFragment settingsFragment, ContextMenuDialog dialog) {
        super(1);
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Menu menu = (Menu) obj;
        Intrinsics.checkNotNullParameter(menu, "it");
        // the decoder is passed around as an int-encoded enum value
        if (menu.getId() == 1) {
            SettingsViewModel viewModel = this.settingsFragment.getViewModel();
            PreferenceEditor settings = viewModel.settings;
            PreferenceUtils.setValue(settings.preferences.get("default_decoder"), Decoder.SOFTWARE);
            // Dismissing before refreshSettings closes the menu first, and both branches keep this
            // order.
            this.dialog.dismiss();
            this.settingsFragment.refreshSettings();
        } else {
            SettingsViewModel viewModel = this.settingsFragment.getViewModel();
            PreferenceEditor settings = viewModel.settings;
            PreferenceUtils.setValue(settings.preferences.get("default_decoder"), Decoder.HARDWARE);
            this.dialog.dismiss();
            this.settingsFragment.refreshSettings();
        }
        return Unit.INSTANCE;
    }
}
