/*
 * Builds one of seventeen kinds of object on demand from two upstream value providers, chosen by
 * the fixed providerId. Each get() reads both providers again and constructs a new instance, so
 * nothing is cached here. Ids 0 to 15 map to specific fragments, view models, repositories or a
 * network interceptor, and any other id builds a ThemeLoader. The casts in each case decide what
 * the two providers must supply, so a provider wired under the wrong id fails with
 * ClassCastException only when get() is called.
 */
package app.feature.apps;

import com.google.gson.Gson;
import com.welbera.dataprovider.models.ThemeManifest;

import app.adapters.AppItemAdapter;
import app.browse.BrowseFragment;
import app.cardlist.CardAdapter;
import app.cards.CardsFragment;
import app.catalog.CatalogFragment;
import app.channellist.ChannelAdapter;
import app.channels.ChannelsFragment;
import app.chat.ChatAdapter;
import chat.ChatFragment;
import app.collection.CollectionFragment;
import app.content.ContentAdapter;
import app.dao.CategoryDao;
import app.dao.ChannelDao;
import app.dao.PlaybackDao;
import app.dao.WatchStatusDao;
import app.di.DelegateProvider;
import app.di.ViewModelFactory;
import app.library.LibraryFragment;
import app.local.AesCipher;
import app.local.PreferenceEditor;
import app.local.ThemeLoader;
import app.lookup.LookupViewModel;
import app.media.MediaAdapter;
import app.media.MediaFragment;
import app.parental.ParentalViewModel;
import app.remote.RemoteViewModel;
import app.repository.CategoryRepository;
import app.repository.ChannelRepository;
import app.repository.RemoteRepository;
import app.repository.WatchStatusRepository;
import app.themelist.ThemeAdapter;
import app.themes.ThemeFragment;

import binding.Provider;

import coroutines.CoroutineHandler;

import inject.ValueProvider;

import network.decrypt.EncryptedResponseInterceptor;

public final class SwitchingProvider implements Provider {

	public final int providerId;
	public final ValueProvider firstProvider;
	public final ValueProvider secondProvider;

	/**
	 * The id is the last constructor argument and, being final, never changes, so one instance
	 * always builds the same kind of object.
	 */
	public SwitchingProvider(ValueProvider firstProvider, ValueProvider secondProvider, int providerId) {

		this.providerId = providerId;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public final Object get() {

		switch (providerId) {
			case 0: {
				// Cases 0 and 12 take the adapter from the first provider and the factory from the
				// second, the reverse of the other fragment cases, so their providers must be
				// wired in that order.
				final AppListFragment appListFragment = new AppListFragment((AppItemAdapter) firstProvider.get(), (ViewModelFactory) secondProvider.get());
				return appListFragment;
			}

			case 1: {
				final ChannelsFragment channelsFragment = new ChannelsFragment((ViewModelFactory) firstProvider.get(), (ChannelAdapter) secondProvider.get());
				return channelsFragment;
			}

			case 2: {
				final ChatFragment chatFragment = new ChatFragment((ViewModelFactory) firstProvider.get(), (ChatAdapter) secondProvider.get());
				return chatFragment;
			}

			case 3: {
				// Cases 3, 8 and 10 build view models directly from a repository and a
				// CoroutineHandler rather than through a ViewModelFactory.
				final RemoteViewModel remoteViewModel = new RemoteViewModel((RemoteRepository) firstProvider.get(), (CoroutineHandler) secondProvider.get());
				return remoteViewModel;
			}

			case 4: {
				final BrowseFragment browseFragment = new BrowseFragment((ViewModelFactory) firstProvider.get(), (ContentAdapter) secondProvider.get());
				return browseFragment;
			}

			case 5: {
				final LibraryFragment libraryFragment = new LibraryFragment((ViewModelFactory) firstProvider.get(), (ContentAdapter) secondProvider.get());
				return libraryFragment;
			}

			case 6: {
				final CollectionFragment collectionFragment = new CollectionFragment((ViewModelFactory) firstProvider.get(), (ContentAdapter) secondProvider.get());
				return collectionFragment;
			}

			case 7: {
				final CatalogFragment catalogFragment = new CatalogFragment((ViewModelFactory) firstProvider.get(), (ContentAdapter) secondProvider.get());
				return catalogFragment;
			}

			case 8: {
				final LookupViewModel lookupViewModel = new LookupViewModel((RemoteRepository) firstProvider.get(), (CoroutineHandler) secondProvider.get());
				return lookupViewModel;
			}

			case 9: {
				final MediaFragment mediaFragment = new MediaFragment((ViewModelFactory) firstProvider.get(), (MediaAdapter) secondProvider.get());
				return mediaFragment;
			}

			case 10: {
				final ParentalViewModel parentalViewModel = new ParentalViewModel((CategoryRepository) firstProvider.get(), (CoroutineHandler) secondProvider.get());
				return parentalViewModel;
			}

			case 11: {
				final CardsFragment cardsFragment = new CardsFragment((ViewModelFactory) firstProvider.get(), (CardAdapter) secondProvider.get());
				return cardsFragment;
			}

			case 12: {
				final ThemeFragment themeFragment = new ThemeFragment((ThemeAdapter) firstProvider.get(), (ViewModelFactory) secondProvider.get());
				return themeFragment;
			}

			case 13: {
				final EncryptedResponseInterceptor encryptedResponseInterceptor = new EncryptedResponseInterceptor((AesCipher) firstProvider.get(), (Gson) secondProvider.get());
				return encryptedResponseInterceptor;
			}

			case 14: {
				final ChannelRepository channelRepository = new ChannelRepository((ChannelDao) firstProvider.get(), (CategoryDao) secondProvider.get());
				return channelRepository;
			}

			case 15: {
				final WatchStatusRepository watchStatusRepository = new WatchStatusRepository((WatchStatusDao) firstProvider.get(), (PlaybackDao) secondProvider.get());
				return watchStatusRepository;
			}

			// Any id outside 0 to 15, negative ones included, lands here and builds a ThemeLoader
			// from a PreferenceEditor and a ThemeManifest.
			default: {
				final ThemeLoader themeLoader = new ThemeLoader((PreferenceEditor) firstProvider.get(), (ThemeManifest) secondProvider.get());
				return themeLoader;
			}
		}
	}

	/**
	 * create fixes the id at 15, so its result always builds a WatchStatusRepository. That means
	 * first must supply a WatchStatusDao and second a PlaybackDao.
	 */
	public static SwitchingProvider create(DelegateProvider first, DelegateProvider second) {
		return new SwitchingProvider(first, second, 15);
	}
}
