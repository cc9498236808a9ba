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

import yd.l_2;

import zd.e0_2;

/**
 * View model for the settings screen. It keeps its own reference to settings so that preference
 * writes go straight to the store.
 */
public final class SettingsViewModel extends BaseAppViewModel {

    @NotNull
    public final AppRepository appRepository;

    @NotNull
    public final AppSettings settings;

    @NotNull
    public final SingleLiveEvent<Boolean> pinValidated;

    @NotNull
    public final SingleLiveEvent<Boolean> pinUpdated;

    public SettingsViewModel(@NotNull AppSettings settings, @NotNull AppRepository appRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull ContentRepository repository, @NotNull e0_2 handler) {
        super(24, settings, favoriteRepository, repository, handler);
        this.settings = settings;
        this.appRepository = appRepository;
        // These are single-delivery events, so an observer that re-attaches does not receive an
        // old PIN result again.
        this.pinValidated = new SingleLiveEvent<>();
        this.pinUpdated = new SingleLiveEvent<>();
    }

    public final boolean hasPin() {
        // A PIN exists only when the stored PIN is not blank, as judged by l_2.k.
        return !l_2.k(this.settings.getPin());
    }

    /**
     * Size takes the encoded value used by the text size menu (1 to 3). It is checked, then
     * converted with d_2.j before it is stored.
     */
    public final void setGuideTextSize(final int size) {
        androidx.activity.result.d_2.h(size, "size");
        PreferenceEditor editor = this.settings;
        PreferenceUtils.setValue(editor.preferences.get("guide_text_size"), androidx.activity.result.d_2.j(size));
    }
}
