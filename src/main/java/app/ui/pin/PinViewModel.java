package app.ui.pin;

import androidx.lifecycle.b1_2;

import org.jetbrains.annotations.NotNull;

import rb.Intrinsics;

import utils.coroutines.AppSettings;

/**
 * View model for the PIN dialog; it only keeps the app settings it reads and writes.
 */
public final class PinViewModel extends b1_2 {

    @NotNull
    public final AppSettings settings;

    public PinViewModel(@NotNull AppSettings settings) {
        super();
        Intrinsics.f(settings, "settings");
        this.settings = settings;
    }
}
