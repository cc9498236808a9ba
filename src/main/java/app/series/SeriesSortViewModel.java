package app.series;

import androidx.lifecycle.m0_2;

import app.details.BaseAppViewModel;
import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.RemoteRepository;
import app.repository.SeriesRepository;
import app.repository.WatchStatusRepository;

import com.welbera.dataprovider.models.SortOrder2;

import events.EventHandler;

import org.jetbrains.annotations.NotNull;

import rb.Reflection;

import utils.coroutines.AppSettings;

public final class SeriesSortViewModel extends BaseAppViewModel {
    @NotNull
    public final SeriesRepository seriesRepository;
    @NotNull
    public SortOrder2 sortOrder;

    public SeriesSortViewModel(@NotNull RemoteRepository remoteRepository, @NotNull SeriesRepository seriesRepository, @NotNull WatchStatusRepository watchStatusRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull AppSettings settings, @NotNull HistoryRepository historyRepository, @NotNull EventHandler handler) {
        super(settings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, handler);

        this.seriesRepository = seriesRepository;
        new m0_2<>();

        String result = (String) settings.preferences.key("key_series_sort_order2").get(Reflection.getOrCreateKotlinClass(String.class));
        String str = result;
        this.sortOrder = SortOrder2.valueOf(str == null ? SortOrder2.DEFAULT.name() : str);
    }
}
