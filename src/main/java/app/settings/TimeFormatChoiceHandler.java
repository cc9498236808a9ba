/*
 * Applies a pick from the time format menu: menu id 1 stores TimeFormat.HOURS_24 under
 * time_format, and every other id stores HOURS_12. Both branches then dismiss the dialog and
 * refresh settings so the new choice shows.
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

public final class TimeFormatChoiceHandler extends Lambda implements Function1 {
    public final SettingsFragment settingsFragment;
    public final ContextMenuDialog dialog;

    public TimeFormatChoiceHandler(SettingsFragment settingsFragment, ContextMenuDialog dialog) {
        super(1);
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Menu menu = (Menu) obj;
        Intrinsics.checkNotNullParameter(menu, "it");
        // the time format is passed around as an int-encoded enum value
        if (menu.getId() == 1) {
            SettingsViewModel viewModel = this.settingsFragment.getViewModel();
            // settings is read from the view model on each pick rather than held by the handler,
            // so the write goes to the store of the fragment's current view model.
            PreferenceEditor settings = viewModel.settings;
            PreferenceUtils.setValue(settings.preferences.get("time_format"), TimeFormat.HOURS_24);
            this.dialog.dismiss();
            this.settingsFragment.refreshSettings();
        } else {
            SettingsViewModel viewModel = this.settingsFragment.getViewModel();
            PreferenceEditor settings = viewModel.settings;
            PreferenceUtils.setValue(settings.preferences.get("time_format"), TimeFormat.HOURS_12);
            this.dialog.dismiss();
            this.settingsFragment.refreshSettings();
        }
        return Unit.INSTANCE;
    }
}
