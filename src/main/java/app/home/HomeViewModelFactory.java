/*
 * Builds the home screen's view model from ten repository and setting providers. The constructor
 * only stores the providers, and nothing is resolved until get. get pulls one value from each
 * provider and passes them all to the HomeViewModel constructor. Each call creates a new view
 * model, so whether instances are shared between calls depends only on what the providers return.
 */
package app.home;

import app.repository.SectionRepository;
import app.repository.SeriesRepository;
import app.repository.FavoriteRepository;
import app.repository.LiveRepository;
import app.repository.WatchStatusRepository;
import app.repository.ChannelRepository;
import app.repository.HistoryRepository;
import app.repository.MovieRepository;
import app.repository.MovieRepositoryProvider;
import app.episodes.HistoryRepositoryProvider;
import app.feature.apps.SwitchingProvider;
import utils.coroutines.AppSettings;

import zd.e0_2;

public final class HomeViewModelFactory implements oa.c_2 {
    /**
     * The fields keep the providers, not their values, so each lookup is deferred until get needs
     * a view model. Each field is read only in get.
     */
    public final ab.a_2<MovieRepository> movieRepositoryProvider;
    public final ab.a_2<HistoryRepository> historyRepositoryProvider;
    public final ab.a_2<LiveRepository> liveRepositoryProvider;
    public final ab.a_2<SectionRepository> sectionRepositoryProvider;
    public final ab.a_2<SeriesRepository> seriesRepositoryProvider;
    public final ab.a_2<ChannelRepository> channelRepositoryProvider;
    public final ab.a_2<FavoriteRepository> favoriteRepositoryProvider;
    public final ab.a_2<WatchStatusRepository> watchStatusRepositoryProvider;
    public final ab.a_2<e0_2> handlerProvider;
    public final ab.a_2<AppSettings> appSettingsProvider;

    /**
     * Three parameters are typed as specific provider classes and the rest as plain providers. All
     * are stored as generic providers of the matching type, and none is resolved here.
     */
    public HomeViewModelFactory(MovieRepositoryProvider movieRepositoryProvider, HistoryRepositoryProvider historyRepositoryProvider, ab.a_2 liveRepositoryProvider, ab.a_2 sectionRepositoryProvider, ab.a_2 seriesRepositoryProvider, ab.a_2 channelRepositoryProvider, ab.a_2 favoriteRepositoryProvider, SwitchingProvider watchStatusRepositoryProvider, ab.a_2 handlerProvider, ab.a_2 appSettingsProvider) {
        this.movieRepositoryProvider = movieRepositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.liveRepositoryProvider = liveRepositoryProvider;
        this.sectionRepositoryProvider = sectionRepositoryProvider;
        this.seriesRepositoryProvider = seriesRepositoryProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.favoriteRepositoryProvider = favoriteRepositoryProvider;
        this.watchStatusRepositoryProvider = watchStatusRepositoryProvider;
        this.handlerProvider = handlerProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read once per get, in the order the HomeViewModel constructor takes
        // its arguments.
        MovieRepository movieRepository = this.movieRepositoryProvider.get();
        HistoryRepository historyRepository = this.historyRepositoryProvider.get();
        LiveRepository liveRepository = this.liveRepositoryProvider.get();
        SectionRepository sectionRepository = this.sectionRepositoryProvider.get();
        SeriesRepository seriesRepository = this.seriesRepositoryProvider.get();
        ChannelRepository channelRepository = this.channelRepositoryProvider.get();
        FavoriteRepository favoriteRepository = this.favoriteRepositoryProvider.get();
        WatchStatusRepository watchStatusRepository = this.watchStatusRepositoryProvider.get();
        e0_2 handler = this.handlerProvider.get();
        AppSettings appSettings = this.appSettingsProvider.get();
        // A fresh HomeViewModel is returned every time, and the factory keeps no reference to it.
        return new HomeViewModel(movieRepository, historyRepository, liveRepository, sectionRepository, seriesRepository, channelRepository, favoriteRepository, watchStatusRepository, handler, appSettings);
    }
}
