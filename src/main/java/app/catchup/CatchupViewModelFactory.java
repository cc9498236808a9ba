/*
 * Builds a new CatchupViewModel on every get() call. Each of its four dependencies is pulled from
 * its Provider at that moment, not when the factory is constructed. The handler provider's e0_2
 * value is passed where CatchupViewModel expects its CoroutineExceptionHandler.
 */
package app.catchup;

import app.di.FavoriteRepositoryProvider;
import app.episodes.RemoteRepositoryProvider;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import oa.Factory;

import ab.Provider;

import utils.coroutines.AppSettings;

import zd.e0_2;

public final class CatchupViewModelFactory implements Factory
{
    public final Provider<RemoteRepository> remoteRepository;
    public final Provider<FavoriteRepository> favoriteRepository;
    public final Provider<AppSettings> settings;
    public final Provider<e0_2> handler;

    /**
     * settings and handler arrive as raw Provider types, so a provider of the wrong type is only
     * caught by a ClassCastException when get() reads it.
     */
    public CatchupViewModelFactory(RemoteRepositoryProvider remoteRepository, FavoriteRepositoryProvider favoriteRepository, Provider settings, Provider handler)
    {
        this.remoteRepository = remoteRepository;
        this.favoriteRepository = favoriteRepository;
        this.settings = settings;
        this.handler = handler;
    }

    @Override
    public final Object get()
    {
        // The providers are queried in this order: remote, favorites, settings, handler.
        RemoteRepository remoteRepository = this.remoteRepository.get();
        FavoriteRepository favoriteRepository = this.favoriteRepository.get();
        AppSettings settings = this.settings.get();
        e0_2 handler = this.handler.get();
        return new CatchupViewModel(remoteRepository, favoriteRepository, settings, handler);
    }
}
