package app.dialog;

import androidx.lifecycle.b1_2;

import org.jetbrains.annotations.NotNull;

import rb.l_2;

import utils.coroutines.AppSettings;

public final class SettingsViewModel extends b1_2 {
    @NotNull
    public final AppSettings settings;

    public SettingsViewModel(@NotNull final AppSettings settings) {
        l_2.f(settings, "settings");
        this.settings = settings;
    }
}
