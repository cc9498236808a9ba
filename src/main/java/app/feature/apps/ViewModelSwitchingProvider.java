/*
 * Builds one of three view models from four upstream providers, picked by providerId: 0 gives an
 * AppViewModel, 1 a ChannelViewModel, and any other id, negative ones included, a WatchViewModel.
 * Every get() re-reads all four providers and constructs a new instance, and the casts fix what
 * each provider must supply for the chosen id.
 */
package app.feature.apps;

import app.channels.ChannelViewModel;

import app.repository.AppsRepository;
import app.repository.ChannelRepository;
import app.repository.ContentRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;
import app.repository.WatchStatusRepository;

import app.watch.WatchViewModel;

import binding.Provider;

import coroutines.CoroutineHandler;

import inject.ValueProvider;

import utils.coroutines.AppSettings;

public final class ViewModelSwitchingProvider implements Provider {

	public final int providerId;
	public final ValueProvider firstProvider;
	public final ValueProvider secondProvider;
	public final ValueProvider thirdProvider;
	public final ValueProvider fourthProvider;

	public ViewModelSwitchingProvider(ValueProvider firstProvider, ValueProvider secondProvider, Provider thirdProvider, ValueProvider fourthProvider, int providerId) {

		this.providerId = providerId;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
	}

	@Override
	public final Object get() {

		switch (providerId) {
			case 0: {
				// The providers map in order to remote repository, apps repository, favourites
				// repository and handler, matching the AppViewModel constructor's parameter order.
				final AppViewModel appViewModel = new AppViewModel((RemoteRepository) firstProvider.get(), (AppsRepository) secondProvider.get(), (FavoriteRepository) thirdProvider.get(), (CoroutineHandler) fourthProvider.get());
				return appViewModel;
			}

			case 1: {
				final ChannelViewModel channelViewModel = new ChannelViewModel((ChannelRepository) firstProvider.get(), (RemoteRepository) secondProvider.get(), (FavoriteRepository) thirdProvider.get(), (CoroutineHandler) fourthProvider.get());
				return channelViewModel;
			}

			default: {
				final WatchViewModel watchViewModel = new WatchViewModel((AppSettings) firstProvider.get(), (WatchStatusRepository) secondProvider.get(), (ContentRepository) thirdProvider.get(), (CoroutineHandler) fourthProvider.get());
				return watchViewModel;
			}
		}
	}
}
