/*
 * Applies a pick from the guide text size menu. Menu ids 1, 2 and 3 are passed unchanged to
 * setGuideTextSize, which reads them as 1-based TextSize positions; then the dialog is dismissed
 * and settings refreshed.
 */
package app.settings;

import app.dialogs.ContextMenuDialog;

import com.welbera.dataprovider.models.Menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextSizeChoiceHandler extends Lambda implements Function1 {
    public final SettingsFragment settingsFragment;
    public final ContextMenuDialog dialog;

    public TextSizeChoiceHandler(SettingsFragment settingsFragment, ContextMenuDialog dialog) {
        super(1);
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Menu menu = (Menu) obj;
        Intrinsics.checkNotNullParameter(menu, "it");
        int id = menu.getId();
        // Any id other than 1 to 3 does nothing at all: the value is not stored, the dialog stays
        // open and the screen is not refreshed.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    this.settingsFragment.getViewModel().setGuideTextSize(3);
                    this.dialog.dismiss();
                    this.settingsFragment.refreshSettings();
                }
            } else {
                this.settingsFragment.getViewModel().setGuideTextSize(2);
                this.dialog.dismiss();
                this.settingsFragment.refreshSettings();
            }
        } else {
            this.settingsFragment.getViewModel().setGuideTextSize(1);
            this.dialog.dismiss();
            this.settingsFragment.refreshSettings();
        }
        return Unit.INSTANCE;
    }
}
