/*
 * Builds one of two objects depending on index, pulling each constructor argument from a provider
 * at the time get is called. Index 0 yields a SettingsViewModel. Any other index yields a
 * RemoteRepository, with the same five providers read as a preference editor, API service, cipher,
 * string and decryptor. A new instance is constructed on every get.
 */
package app.settings;

import ab.a_2;

import app.repository.AppRepository;
import app.repository.ContentRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import network.decrypt.ApiService;
import network.decrypt.Decryptor;

import oa.c_2;

import utils.coroutines.AppSettings;

import utils.storage.AesCipher;
import utils.storage.PreferenceEditor;

import zd.e0_2;

public final class SettingsFactory implements c_2 {
    /**
     * Chooses the branch in get. Only 0 is singled out, so the provider value types must match the
     * branch the index selects or the casts fail.
     */
    public final int index;
    public final a_2 settingsProvider;

    public final a_2 repositoryProvider;

    public final a_2 appRepositoryProvider;

    public final a_2 sourceProvider;

    public final a_2 handlerProvider;

    public SettingsFactory(final a_2 settingsProvider, final a_2 repositoryProvider, final a_2 appRepositoryProvider,
            final a_2 sourceProvider, final a_2 handlerProvider, final int index) {
        this.index = index;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.sourceProvider = sourceProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                AppSettings settings = (AppSettings) this.settingsProvider.get();
                ContentRepository repository = (ContentRepository) this.repositoryProvider.get();
                AppRepository appRepository = (AppRepository) this.appRepositoryProvider.get();
                FavoriteRepository favoriteRepository = (FavoriteRepository) this.sourceProvider.get();
                e0_2 handler = (e0_2) this.handlerProvider.get();
                // Argument order differs from provider order: the repositoryProvider value goes
                // fourth, and sourceProvider supplies the FavoriteRepository.
                return new SettingsViewModel(settings, appRepository, favoriteRepository, repository, handler);
            }
            default:
                return new RemoteRepository((PreferenceEditor)this.settingsProvider.get(), (ApiService)this.repositoryProvider.get(), (AesCipher)this.appRepositoryProvider.get(), (String)this.sourceProvider.get(), (Decryptor)this.handlerProvider.get());
        }
    }
}
