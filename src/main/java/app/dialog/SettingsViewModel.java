/*
 * A view model that holds the AppSettings it is given and rejects null at construction, exposing
 * it as a public final field.
 */
package app.dialog;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.AppSettings;

public final class SettingsViewModel extends ViewModel {
    @NotNull
    public final AppSettings settings;

    public SettingsViewModel(@NotNull final AppSettings settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.settings = settings;
    }
}
