/*
 * Builds objects for dependency injection. get() takes one object from each of two providers,
 * casts each to the type the fixed index expects, and constructs a view model, fragment, Room
 * database or AES cipher from the pair. An instance therefore yields one kind of object. A
 * provider supplying the wrong type makes get() throw ClassCastException. Each get() call builds a
 * new object, with nothing cached between calls.
 */
package app.reminder;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import api.ApiService;
import app.catchup.CatchupFragment;
import app.catchup2.CatchupAdapter;
import chat.ChatViewModel;
import com.welbera.dataprovider.local.DPDatabase;
import concurrent.Dispatcher;
import config.AppConfig;
import content.ContentViewModel;
import di.DependencyProvider;
import epg.EpgViewModel;
import app.episodes.EpisodesFragment;
import episodesdata.EpisodesRepository;
import favorites.FavoritesViewModel;
import favoritesrepo.FavoritesRepository;
import guide.GuideViewModel;
import inject.Provider;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import migration.SettingsMigration;
import movies.MoviesViewModel;
import moviesadapter.MoviesAdapter;
import app.parental.ParentalCategoryAdapter;
import parental.ParentalViewModel;
import playlist.PlaylistViewModel;
import recording.RecordingViewModel;
import repository.ContentRepository;
import repository.DataRepository;
import repository.MainRepository;
import repository.ReminderRepository;
import schedule.ScheduleViewModel;
import search.SearchViewModel;
import app.search.SearchAdapter;
import app.series.SeriesFragment;
import seriesdata.SeriesRepository;
import settings.SettingsFragment;
import settingsmodel.SettingsViewModel;
import speedtest.SpeedTestViewModel;
import storage.AesCipher;
import storage.PreferenceEditor;
import app.viewmodel.RepositoryViewModel;
import viewmodel.ViewModelFactory;
import watchlist.WatchlistViewModel;
import watchlistdata.WatchlistRepository;

// One provider class for many dependencies; the index picks which object get() builds.
public final class ServiceFactory implements Provider {
	/**
	 * Picks the get() branch: 0 to 19 map to specific types, and any other value, including
	 * negatives, falls to default and builds the AES cipher.
	 */
	public final int index;
	/**
	 * Supplies the first constructor argument, whose type depends on index, for example
	 * Application for 0, Context for 19 and IvParameterSpec for default.
	 */
	public final DependencyProvider firstProvider;
	/**
	 * Supplies the second constructor argument, for example ReminderRepository for 0,
	 * PreferenceEditor for 19 and SecretKeySpec for default.
	 */
	public final DependencyProvider secondProvider;

	@Override
	public final Object get() {
		// Each branch reads firstProvider and then secondProvider, once each, on every call. For
		// example, index 0 casts them to Application and ReminderRepository and returns a
		// ReminderViewModel.
		switch (this.index) {
			case 0: {
				Application application = (Application) this.firstProvider.get();
				ReminderRepository reminderRepository = (ReminderRepository) this.secondProvider.get();
				return new ReminderViewModel(application, reminderRepository);
			}
			case 1: {
				ContentRepository contentRepository = (ContentRepository) this.firstProvider.get();
				AppConfig appConfig = (AppConfig) this.secondProvider.get();
				return new ContentViewModel(contentRepository, appConfig);
			}
			// Indexes 2, 13, 14 and 15 return fragments rather than view models from the same
			// factory.
			case 2: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				CatchupAdapter adapter = (CatchupAdapter) this.secondProvider.get();
				return new CatchupFragment(factory, adapter);
			}
			case 3: {
				MainRepository mainRepository = (MainRepository) this.firstProvider.get();
				Dispatcher dispatcher = (Dispatcher) this.secondProvider.get();
				return new ChatViewModel(mainRepository, dispatcher);
			}
			case 4: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				FavoritesRepository favoritesRepository = (FavoritesRepository) this.secondProvider.get();
				return new FavoritesViewModel(factory, favoritesRepository);
			}
			case 5: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				MoviesAdapter adapter = (MoviesAdapter) this.secondProvider.get();
				return new MoviesViewModel(factory, adapter);
			}
			case 6: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				ApiService apiService = (ApiService) this.secondProvider.get();
				return new EpgViewModel(factory, apiService);
			}
			case 7: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				ApiService apiService = (ApiService) this.secondProvider.get();
				return new GuideViewModel(factory, apiService);
			}
			case 8: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				ApiService apiService = (ApiService) this.secondProvider.get();
				return new ScheduleViewModel(factory, apiService);
			}
			case 9: {
				MainRepository mainRepository = (MainRepository) this.firstProvider.get();
				Dispatcher dispatcher = (Dispatcher) this.secondProvider.get();
				return new PlaylistViewModel(mainRepository, dispatcher);
			}
			case 10: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				ApiService apiService = (ApiService) this.secondProvider.get();
				return new RecordingViewModel(factory, apiService);
			}
			case 11: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				WatchlistRepository watchlistRepository = (WatchlistRepository) this.secondProvider.get();
				return new WatchlistViewModel(factory, watchlistRepository);
			}
			case 12: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				SearchAdapter adapter = (SearchAdapter) this.secondProvider.get();
				return new SearchViewModel(factory, adapter);
			}
			case 13: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				SeriesRepository seriesRepository = (SeriesRepository) this.secondProvider.get();
				return new SeriesFragment(factory, seriesRepository);
			}
			case 14: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				EpisodesRepository episodesRepository = (EpisodesRepository) this.secondProvider.get();
				return new EpisodesFragment(factory, episodesRepository);
			}
			case 15: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				SettingsViewModel settingsViewModel = (SettingsViewModel) this.secondProvider.get();
				return new SettingsFragment(factory, settingsViewModel);
			}
			case 16: {
				ViewModelFactory factory = (ViewModelFactory) this.firstProvider.get();
				ParentalCategoryAdapter adapter = (ParentalCategoryAdapter) this.secondProvider.get();
				return new ParentalViewModel(factory, adapter);
			}
			case 17: {
				Application application = (Application) this.firstProvider.get();
				MainRepository mainRepository = (MainRepository) this.secondProvider.get();
				return new SpeedTestViewModel(application, mainRepository);
			}
			case 18: {
				DataRepository dataRepository = (DataRepository) this.firstProvider.get();
				AppConfig appConfig = (AppConfig) this.secondProvider.get();
				return new RepositoryViewModel(dataRepository, appConfig);
			}
			case 19: {
				// The context is cast from a provider and reduced to its application context
				// below, so the database holds no shorter-lived context.
				Context context = (Context) this.firstProvider.get();
				PreferenceEditor settings = (PreferenceEditor) this.secondProvider.get();
				// The database file is named iptvdb.
				RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), DPDatabase.class, "iptvdb");
				// Recreate the database instead of requiring a migration
				builder.requireMigration = false;
				// A downgrade also drops and recreates the database, losing its stored data.
				builder.allowDestructiveMigrationOnDowngrade = true;
				// SettingsMigration receives the preference editor and is added to the builder's
				// callbacks, so the built database invokes it through Room's callback mechanism.
				SettingsMigration callback = new SettingsMigration(settings);
				builder.callbacks.add(callback);
				// Each get() for index 19 builds a separate database instance.
				return (DPDatabase) builder.build();
			}
			default: {
				// The IV spec must come from the first provider and the key spec from the second,
				// matching the AesCipher argument order.
				IvParameterSpec ivSpec = (IvParameterSpec) this.firstProvider.get();
				SecretKeySpec keySpec = (SecretKeySpec) this.secondProvider.get();
				return new AesCipher(ivSpec, keySpec);
			}
		}
	}

	/**
	 * The index comes after the two providers, and the provider order decides which object each
	 * branch casts to which type.
	 */
	public ServiceFactory(DependencyProvider dependencyProvider,
							 DependencyProvider dependencyProvider2, int index) {
		this.index = index;
		this.firstProvider = dependencyProvider;
		this.secondProvider = dependencyProvider2;
	}
}
