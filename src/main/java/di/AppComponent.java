/*
 * Builds the app's object graph by hand: settings, cipher, HTTP client and server API, Room
 * database, DAOs, repositories, view models and the fragments that need constructor arguments.
 * Settings, infrastructure and repositories are wrapped by single(), so the first get() builds
 * each one and later calls reuse it. The view model, fragment, MediaPlayer and DAO providers are
 * plain lambdas that build a new object on every call. The constructor fills the viewModels and
 * fragments maps, which viewModelFactory and fragmentFactory serve to screens, and the inject
 * methods hand those factories to the start activity and the series player.
 */
package di;

import android.app.Application;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.google.gson.Gson;
import com.welbera.androidiptv.start.StartActivity;
import com.welbera.dataprovider.local.DPDatabase;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Provider;

import app.dao.HistoryDao;
import app.dao.MovieDao;
import app.dao.MovieStatusDao;
import app.dao.SeriesStatusDao;
import app.adapters.AppItemAdapter;
import app.changepin.ChangePasswordViewModel;
import app.feature.apps.AppListFragment;
import app.feature.apps.AppViewModel;
import app.main.MainViewModel;
import app.menu.MenuAdapter;
import app.navigation.CategoryMenuViewModel;
import app.navigation.CategoryNavigationFragment;
import com.welbera.androidiptv.player.series.SeriesPlayerFragment;
import series.SeriesPlayerViewModel;
import app.adapters.ChannelAdapter;
import app.catchup.CatchupFragment;
import app.catchup.CatchupViewModel;
import app.catchup2.CatchupAdapter;
import app.channeldetails.ChannelDetailsFragment;
import app.channels.ChannelViewModel;
import app.channels.ChannelsFragment;
import app.episodes.EpisodeViewModel;
import app.episodes.EpisodesFragment;
import app.episodes.adapter.EpisodesAdapter;
import app.search.SearchAdapter;
import search.SearchViewModel;
import app.home.HomeFragment;
import app.home.HomeViewModel;
import app.movies.MovieViewModel;
import app.movies.MoviesAdapter;
import app.movies.MoviesFragment;
import app.series.SeasonsFragment;
import app.series.SeriesAdapter;
import app.series.SeriesFragment;
import app.series.SeriesSortViewModel;
import app.network.RemoteDataSource;
import app.parental.ParentalCategoryAdapter;
import app.parental.ParentalFragment;
import app.parental.ParentalViewModel;
import app.push.AppHelper;
import app.reminder.ReminderViewModel;
import app.repository.AppRepository;
import app.repository.AppsRepository;
import app.repository.CategoryRepository;
import app.repository.ChannelRepository;
import app.repository.ContentRepository;
import app.repository.FavoriteRepository;
import app.repository.HistoryRepository;
import app.repository.MovieRepository;
import app.repository.ProgramRepository;
import app.repository.RemoteRepository;
import app.repository.Repository;
import app.repository.SeriesRepository;
import app.repository.SyncRepository;
import app.repository.ThemeRepository;
import app.repository.WatchStatusRepository;
import app.settings.SettingsFragment;
import app.settings.SettingsViewModel;
import app.ui.pin.PinViewModel;
import app.viewmodel.RepositoryViewModel;
import chat.ChatAdapter;
import chat.ChatFragment;
import chat.ChatViewModel;
import dagger.internal.DoubleCheck;
import filepicker.FilePickerAdapter;
import filepicker.FilePickerFragment;
import filepicker.FilePickerViewModel;
import guide.GuideViewModel;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Dispatchers;
import migration.SettingsMigration;
import network.decrypt.ApiService;
import network.decrypt.AuthInterceptor;
import network.decrypt.EncryptedResponseInterceptor;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import repository.ReminderRepository;
import repository.UserRepository;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import speedtest.SpeedTestFragment;
import speedtest.SpeedTestViewModel;
import utils.coroutines.AppSettings;
import utils.coroutines.NotificationService;
import utils.storage.AesCipher;

/**
 * The app's one component (IPTVApplication.component, reached from fragments through utils.Injection):
 * it creates the settings, the HTTP client and the server API, the database, the repositories, the view
 * models and the fragments that take constructor arguments, each as the DI provider classes build it
 * (ModuleProvider, ServiceFactory, SwitchingProvider, SettingsFactory, RepositoryProvider); one instance
 * each. A screen registers its view model in {@link #viewModels} (built by {@link #viewModelFactory})
 * and its fragment in {@link #fragments} (built by {@link #fragmentFactory}).
 */
public final class AppComponent {
    public final Application application;
    /**
     * Most of the graph depends on these settings: the cipher's key and IV, the client's
     * AuthInterceptor, the API base URL and several repositories all read them.
     */
    public final Provider<AppSettings> appSettings;
    /** The coroutine exception handler the view models run with: failures are reported. */
    public final Provider<CoroutineExceptionHandler> exceptionHandler;
    public final Provider<Gson> gson;
    public final Provider<AesCipher> cipher;
    public final Provider<EncryptedResponseInterceptor> encryptedResponseInterceptor;
    public final Provider<OkHttpClient> client;
    public final Provider<ApiService> apiService;
    /**
     * Opened on its first get(); every DAO, and every repository built on a DAO, comes from this
     * one instance.
     */
    public final Provider<DPDatabase> database;
    public final Provider<RemoteDataSource> remoteDataSourceProvider;
    public final Provider<UserRepository> userRepository;
    public final Provider<Repository> configRepository;
    public final Provider<SyncRepository> syncRepository;
    public final Provider<RemoteRepository> remoteRepository;
    public final Provider<CategoryRepository> categoryRepository;
    public final Provider<ChannelRepository> channelRepository;
    public final Provider<ProgramRepository> programRepository;
    public final Provider<FavoriteRepository> favoriteRepository;
    public final Provider<HistoryRepository> historyRepository;
    public final Provider<WatchStatusRepository> watchStatusRepository;
    public final Provider<MovieRepository> movieRepository;
    public final Provider<SeriesRepository> seriesRepository;
    public final Provider<ContentRepository> contentRepository;
    public final Provider<AppRepository> appRepository;
    public final Provider<AppsRepository> appsRepository;
    public final Provider<ThemeRepository> themeRepository;
    public final Provider<ReminderRepository> reminderRepository;
    public final Provider<NotificationService> notificationService;
    /** The view model the main screen shares with the screens it hosts, under its class. */
    public final Class<? extends ViewModel> sharedViewModelKey = MainViewModel.class;
    /**
     * Not wrapped by single(), so each get() builds a new MainViewModel; whether screens see the
     * same instance depends on the ViewModel store the caller uses.
     */
    public final Provider<ViewModel> sharedViewModelProvider;
    /** Every view model the app creates, by class. */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    /**
     * Receives the map while it is still empty; the constructor adds the entries afterwards.
     */
    public final ViewModelFactory viewModelFactory = new ViewModelFactory(viewModels);
    /** The fragments that take constructor arguments, by class; the others are created as usual. */
    public final Map<Class<? extends Fragment>, Provider<Fragment>> fragments = new HashMap<>();
    public final FragmentFactory fragmentFactory = new FragmentFactory() {
        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
            // loadFragmentClass turns the class name into a class object. A class with no entry in
            // fragments falls back to the superclass, which creates it through its no-argument
            // constructor.
            Provider<Fragment> fragment = fragments.get(loadFragmentClass(classLoader, className));
            return fragment != null ? fragment.get() : super.instantiate(classLoader, className);
        }
    };
    /** The scopes the screens ask for (viewComponent(), playerComponent() ...) are all this component. */
    public final AppComponent appComponent = this;
    /** What the players read from the component: the player's MediaPlayer and the DAOs their repositories are built on. */
    public final Provider<MediaPlayer> playerDependency = MediaPlayer::new;
    /**
     * Assigned only in playerScreens(), so these stay null until the constructor reaches that
     * call.
     */
    public Provider<MovieDao> movieDao;
    public Provider<MovieStatusDao> sourceProvider;
    public Provider<SeriesStatusDao> sourceConfigProvider;
    public Provider<HistoryDao> baseFactoryProvider;

    /**
     * Each single() lambda reads only final fields assigned above it, as Java requires for final
     * fields read inside a constructor lambda. Nothing is built here: each object is created at
     * its first get().
     */
    public AppComponent(Application application) {
        this.application = application;
        appSettings = single(() -> new AppSettings(application));
        // Passes each uncaught coroutine failure to AppHelper's logException with null as the
        // second argument and returns Unit, so the handler records the exception and does not
        // rethrow it.
        exceptionHandler = single(() -> CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, e) -> {
            AppHelper.getInstance().logException(e, null);
            return Unit.INSTANCE;
        }));
        gson = single(Gson::new);
        // Reads the IV and key bytes from the settings at first use. A later change to those
        // settings does not reach this cached cipher.
        cipher = single(() -> new AesCipher(new IvParameterSpec(appSettings.get().getResponseIv()),
                new SecretKeySpec(appSettings.get().getResponseKey(), "AES")));
        // Shares the single cipher and Gson instances, so the decrypted bodies are parsed with the
        // same Gson the converter uses.
        encryptedResponseInterceptor = single(() -> new EncryptedResponseInterceptor(cipher.get(), gson.get()));
        // Base client carrying an AuthInterceptor over the settings. Other code that calls
        // client.get() receives it without the response interceptor.
        client = single(() -> new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(appSettings.get())).build());
        // The API's client is a copy of the client with the response interceptor added last. The client is made with
        // the API, so the address its AuthInterceptor sends on to the current one is the API's base URL.
        apiService = single(() -> new Retrofit.Builder()
                .baseUrl(HttpUrl.get(appSettings.get().getServerUrl()))
                .client(client.get().newBuilder().addInterceptor(encryptedResponseInterceptor.get()).build())
                .addConverterFactory(GsonConverterFactory.create(gson.get()))
                .build().create(ApiService.class));
        // When the schema version changes and no migration is defined,
        // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing local
        // rows such as favourites, history and watch status. SettingsMigration is registered as a
        // database callback that receives the settings.
        database = single(() -> Room.databaseBuilder(application.getApplicationContext(), DPDatabase.class, "iptvdb")
                .fallbackToDestructiveMigration()
                .addCallback(new SettingsMigration(appSettings.get()))
                .build());
        remoteDataSourceProvider = single(() -> new RemoteDataSource(apiService.get()));
        userRepository = single(() -> new UserRepository(apiService.get(), appSettings.get()));
        configRepository = single(() -> new Repository(apiService.get(), appSettings.get()));
        syncRepository = single(() -> new SyncRepository(apiService.get(), database.get()));
        // Receives the server URL as a string read when this repository is first created, not on
        // each request.
        remoteRepository = single(() -> new RemoteRepository(apiService.get(), appSettings.get().getServerUrl()));
        categoryRepository = single(() -> new CategoryRepository(database.get().categoryDao()));
        // Needs both DAOs: channels and the categories they belong to come from the same database
        // instance.
        channelRepository = single(() -> new ChannelRepository(database.get().channelDao(), database.get().categoryDao()));
        programRepository = single(() -> new ProgramRepository(database.get().programDao()));
        favoriteRepository = single(() -> new FavoriteRepository(database.get().favoriteDao()));
        historyRepository = single(() -> new HistoryRepository(database.get().historyDao()));
        watchStatusRepository = single(() -> new WatchStatusRepository(database.get().movieStatusDao(), database.get().seriesStatusDao()));
        movieRepository = single(() -> new MovieRepository(appSettings.get(), remoteDataSourceProvider.get(), database.get().movieDao()));
        // Is given its own new AuthInterceptor built over the same settings, rather than the
        // interceptor inside client.
        seriesRepository = single(() -> new SeriesRepository(appSettings.get(), new AuthInterceptor(appSettings.get()), database.get().seriesDao()));
        contentRepository = single(() -> new ContentRepository(appSettings.get(), remoteDataSourceProvider.get(), database.get().contentDao()));
        appRepository = single(() -> new AppRepository(apiService.get()));
        appsRepository = single(() -> new AppsRepository(apiService.get()));
        themeRepository = single(() -> new ThemeRepository(apiService.get()));
        reminderRepository = single(() -> new ReminderRepository(database.get().reminderDao()));
        notificationService = single(NotificationService::new);

        // Runs its background work with Dispatchers.IO passed in, and receives the single
        // instances of the sync, programme and channel repositories.
        sharedViewModelProvider = () -> new MainViewModel(application, syncRepository.get(), programRepository.get(),
                channelRepository.get(), appSettings.get(), notificationService.get(), Dispatchers.getIO());
        // Registered under sharedViewModelKey, which is MainViewModel.class, so a lookup by that
        // class reaches sharedViewModelProvider.
        viewModels.put(sharedViewModelKey, sharedViewModelProvider);
        viewModels.put(RepositoryViewModel.class, () -> new RepositoryViewModel(configRepository.get(), appSettings.get()));
        // These calls only fill the two maps and the DAO fields; none of them calls get(). Every
        // lambda reads the other fields when it runs, so the order of the calls does not affect
        // construction.
        navigationScreens();
        playerScreens();
        settingsScreens();
        browseScreens();
        guideScreens();
    }

    /** The main screen's navigation panel and the chat its messages icon opens. */
    private void navigationScreens() {
        viewModels.put(CategoryMenuViewModel.class, () -> new CategoryMenuViewModel(categoryRepository.get()));
        // The lambda runs on each instantiate, so every fragment instance gets its own new
        // MenuAdapter.
        fragments.put(CategoryNavigationFragment.class, () -> new CategoryNavigationFragment(viewModelFactory, new MenuAdapter()));
        viewModels.put(ChatViewModel.class, () -> new ChatViewModel(remoteRepository.get(), exceptionHandler.get()));
        fragments.put(ChatFragment.class, () -> new ChatFragment(viewModelFactory, new ChatAdapter()));
    }

    private void playerScreens() {
        // On every call, each DAO provider asks the single database for its DAO.
        movieDao = () -> database.get().movieDao();
        sourceProvider = () -> database.get().movieStatusDao();
        sourceConfigProvider = () -> database.get().seriesStatusDao();
        baseFactoryProvider = () -> database.get().historyDao();
        // Built from the same single history and watch-status repositories the browse screens use,
        // so progress saved in the player is read back by the movie, series and episode view
        // models.
        viewModels.put(SeriesPlayerViewModel.class, () -> new SeriesPlayerViewModel(appSettings.get(), historyRepository.get(), watchStatusRepository.get()));
    }

    /** Settings, PIN, parental control, apps, speed test and folder picker screens, with the arguments their DI providers pass. */
    private void settingsScreens() {
        // Holds settings, app, favourite and content repositories together, so one settings screen
        // can change both stored preferences and local favourites.
        viewModels.put(SettingsViewModel.class, () -> new SettingsViewModel(appSettings.get(), appRepository.get(),
                favoriteRepository.get(), contentRepository.get(), exceptionHandler.get()));
        viewModels.put(PinViewModel.class, () -> new PinViewModel(appSettings.get()));
        viewModels.put(ChangePasswordViewModel.class, () -> new ChangePasswordViewModel(appSettings.get()));
        viewModels.put(ParentalViewModel.class, () -> new ParentalViewModel(categoryRepository.get(), exceptionHandler.get()));
        viewModels.put(AppViewModel.class, () -> new AppViewModel(remoteRepository.get(), appsRepository.get(),
                favoriteRepository.get(), exceptionHandler.get()));
        // Each call builds a new SettingsViewModel straight from the map's provider and passes it
        // to the fragment, so this instance is not one shared through a ViewModel store.
        fragments.put(SettingsFragment.class, () -> new SettingsFragment(viewModelFactory,
                (SettingsViewModel) viewModels.get(SettingsViewModel.class).get()));
        fragments.put(ParentalFragment.class, () -> new ParentalFragment(viewModelFactory, new ParentalCategoryAdapter()));
        fragments.put(AppListFragment.class, () -> new AppListFragment(new AppItemAdapter(), viewModelFactory));
        viewModels.put(SpeedTestViewModel.class, () -> new SpeedTestViewModel(application, remoteRepository.get()));
        viewModels.put(FilePickerViewModel.class, () -> new FilePickerViewModel(appSettings.get()));
        fragments.put(SpeedTestFragment.class, () -> new SpeedTestFragment(viewModelFactory));
        fragments.put(FilePickerFragment.class, () -> new FilePickerFragment(viewModelFactory, new FilePickerAdapter()));
    }

    /** The guide's and the reminders' view models (ServiceFactory's cases 7 and 0). */
    private void guideScreens() {
        // Receives the application along with the reminder repository, and the guide view model
        // uses that same single repository.
        viewModels.put(ReminderViewModel.class, () -> new ReminderViewModel(application, reminderRepository.get()));
        viewModels.put(GuideViewModel.class, () -> new GuideViewModel(application, favoriteRepository.get(),
                remoteRepository.get(), reminderRepository.get()));
    }

    /**
     * The browse screens (home, channels, catch-up, movies, series, episodes, search) with their view models, each
     * built with the arguments of the screen's own constructor (HomeViewModelFactory, RepositoryProvider,
     * CatchupViewModelFactory, MovieViewModelFactory, ServiceFactory and SwitchingProvider build them).
     */
    private void browseScreens() {
        // The home screen draws on nearly every repository, because its rows mix apps, recent
        // movies and series, channels, history and watch progress.
        viewModels.put(HomeViewModel.class, () -> new HomeViewModel(appRepository.get(), remoteRepository.get(), movieRepository.get(),
                favoriteRepository.get(), seriesRepository.get(), channelRepository.get(), historyRepository.get(),
                watchStatusRepository.get(), exceptionHandler.get(), appSettings.get()));
        viewModels.put(ChannelViewModel.class, () -> new ChannelViewModel(channelRepository.get(), remoteRepository.get(),
                favoriteRepository.get(), exceptionHandler.get()));
        viewModels.put(CatchupViewModel.class, () -> new CatchupViewModel(remoteRepository.get(), favoriteRepository.get(),
                appSettings.get(), exceptionHandler.get()));
        viewModels.put(MovieViewModel.class, () -> new MovieViewModel(movieRepository.get(), remoteRepository.get(),
                favoriteRepository.get(), watchStatusRepository.get(), appSettings.get(), historyRepository.get(), exceptionHandler.get()));
        viewModels.put(SeriesSortViewModel.class, () -> new SeriesSortViewModel(remoteRepository.get(), seriesRepository.get(),
                watchStatusRepository.get(), favoriteRepository.get(), appSettings.get(), historyRepository.get(), exceptionHandler.get()));
        viewModels.put(EpisodeViewModel.class, () -> new EpisodeViewModel(appSettings.get(), favoriteRepository.get(),
                historyRepository.get(), remoteRepository.get(), watchStatusRepository.get(), exceptionHandler.get()));
        fragments.put(HomeFragment.class, () -> new HomeFragment(viewModelFactory));
        fragments.put(ChannelsFragment.class, () -> new ChannelsFragment(viewModelFactory, new ChannelAdapter()));
        // Receives the channel and remote repositories directly, alongside the factory.
        fragments.put(ChannelDetailsFragment.class, () -> new ChannelDetailsFragment(viewModelFactory, channelRepository.get(), remoteRepository.get()));
        fragments.put(CatchupFragment.class, () -> new CatchupFragment(viewModelFactory, new CatchupAdapter()));
        fragments.put(MoviesFragment.class, () -> new MoviesFragment(viewModelFactory, new MoviesAdapter()));
        fragments.put(SeriesFragment.class, () -> new SeriesFragment(viewModelFactory, new SeriesAdapter()));
        // Receives only the remote repository and no view model factory.
        fragments.put(SeasonsFragment.class, () -> new SeasonsFragment(remoteRepository.get()));
        fragments.put(EpisodesFragment.class, () -> new EpisodesFragment(viewModelFactory, new EpisodesAdapter()));
        fragments.put(SearchViewModel.class, () -> new SearchViewModel(viewModelFactory, new SearchAdapter()));
    }

    /**
     * Passes the shared view model factory to the start activity.
     */
    public void inject(StartActivity activity) {
        activity.setFactory(viewModelFactory);
    }

    /**
     * Sets the fragment's fields directly. Each get() on playerDependency makes a new MediaPlayer.
     */
    public void inject(SeriesPlayerFragment fragment) {
        fragment.viewModelFactory = viewModelFactory;
        fragment.playerDependency = playerDependency;
    }

    /**
     * All three scope accessors return this same component, so whatever is reached through any of
     * them is the single set of objects held here.
     */
    public AppComponent viewComponent() {
        return this;
    }

    public AppComponent playerComponent() {
        return this;
    }

    public AppComponent moviePlayerComponent() {
        return this;
    }

    /**
     * Dagger's DoubleCheck runs the lambda under a lock on the first get() and returns the cached
     * object on every later call.
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }
}
