/*
 * Holds the sort order for the series screen on top of the shared app view model. The constructor
 * reads the stored order name from preferences and falls back to the default order when none is
 * stored. It then publishes the result through the inherited sort-order event, so observers start
 * with that order. The series repository is public so that SeriesSortFunction can load pages
 * through it.
 */
package app.series;

import androidx.lifecycle.MutableLiveData;

import app.details.BaseAppViewModel;
import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.RemoteRepository;
import app.repository.SeriesRepository;
import app.repository.WatchStatusRepository;

import com.welbera.dataprovider.models.SortOrder2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Reflection;

import utils.coroutines.AppSettings;
import utils.coroutines.SingleLiveEvent;
import utils.storage.PreferenceEditor;

public final class SeriesSortViewModel extends BaseAppViewModel {
    @NotNull
    public final SeriesRepository seriesRepository;
    @NotNull
    public SortOrder2 sortOrder;

    public SeriesSortViewModel(@NotNull RemoteRepository remoteRepository, @NotNull SeriesRepository seriesRepository, @NotNull WatchStatusRepository watchStatusRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull AppSettings settings, @NotNull HistoryRepository historyRepository, @NotNull CoroutineExceptionHandler handler) {
        super(settings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, handler);

        this.seriesRepository = seriesRepository;
        new MutableLiveData<>();

        // The stored value is read as a String under this key and is null when nothing is stored.
        String result = (String) settings.preferences.key("key_series_sort_order2").get(Reflection.getOrCreateKotlinClass(String.class));
        String str = result;
        // valueOf throws IllegalArgumentException if the stored name matches no SortOrder2
        // constant.
        this.sortOrder = SortOrder2.valueOf(str == null ? SortOrder2.DEFAULT.name() : str);
        getSortOrder().setValue(this.sortOrder);
    }

    /** The sort order the screen shows, starting with the stored one; SeriesFragment stores a new one. */
    @NotNull
    public final SingleLiveEvent<SortOrder2> getSortOrderEvent() {
        return getSortOrder();
    }

    /** Where the series sort order is stored. */
    @Nullable
    public final PreferenceEditor getPreferenceEditor() {
        return getPlaylist();
    }
}
