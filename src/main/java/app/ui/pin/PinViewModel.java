/*
 * Gives the PIN dialog access to the app settings, under two field names that point at the same
 * object.
 */
package app.ui.pin;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.AppSettings;

public final class PinViewModel extends ViewModel {

    @NotNull
    public final AppSettings settings;

    /** The same settings under the name the PIN handlers read. */
    @NotNull
    public final AppSettings preferences;

    public PinViewModel(@NotNull AppSettings settings) {
        super();
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.preferences = settings;
    }
}
