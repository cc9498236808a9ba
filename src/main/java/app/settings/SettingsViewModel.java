/*
 * View model for the settings screen. It holds the AppSettings store that the choice handlers
 * write to through its preferences map, plus SingleLiveEvent signals for PIN validation, PIN
 * updates and PIN removal. It extends BaseAppViewModel, passing the settings, favorites, content
 * repository and coroutine exception handler up.
 */
package app.settings;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;
import app.repository.AppRepository;
import app.repository.ContentRepository;
import app.repository.FavoriteRepository;

import utils.coroutines.AppSettings;
import utils.coroutines.SingleLiveEvent;

import utils.storage.PreferenceEditor;
import utils.storage.PreferenceUtils;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SettingsViewModel extends BaseAppViewModel {

    @NotNull
    public final AppRepository appRepository;

    @NotNull
    public final AppSettings settings;

    @NotNull
    public final SingleLiveEvent<Boolean> pinValidated;

    @NotNull
    public final SingleLiveEvent<Boolean> pinUpdated;

    /** Set true by the PIN dialogs once they removed or changed the PIN, so the screen shows it. */
    @NotNull
    public final SingleLiveEvent<Boolean> isEmpty = new SingleLiveEvent<>();

    public SettingsViewModel(@NotNull AppSettings settings, @NotNull AppRepository appRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull ContentRepository repository, @NotNull CoroutineExceptionHandler handler) {
        super(settings, favoriteRepository, repository, handler);
        this.settings = settings;
        this.appRepository = appRepository;
        this.pinValidated = new SingleLiveEvent<>();
        this.pinUpdated = new SingleLiveEvent<>();
    }

    public final boolean hasPin() {
        // A PIN made only of whitespace counts as no PIN.
        return !StringsKt.isBlank(this.settings.getPin());
    }

    public final void setGuideTextSize(final int size) {
        PreferenceEditor editor = this.settings;
        // size is 1-based: 1 stores TextSize.values()[0] and 3 stores the third constant. A size
        // of 0, or one above the number of constants, throws ArrayIndexOutOfBoundsException.
        PreferenceUtils.setValue(editor.preferences.get("guide_text_size"), TextSize.values()[size - 1]);
    }
}
