/*
 * Builds one of four objects from three injected suppliers, chosen by the id fixed at
 * construction: a SettingsViewModel, a ChannelViewModel, a MovieRepository or a ContentRepository.
 * Each get call reads all three suppliers again and constructs a new instance. The suppliers must
 * therefore yield, in order, the types the chosen branch casts to.
 */
package app.provider;

import app.channels.ChannelViewModel;

import app.config.PreferenceEditor;

import app.dao.ContentDao;
import app.dao.MovieDao;

import app.network.RemoteDataSource;

import app.repository.ChannelRepository;
import app.repository.ContentRepository;
import app.repository.LocalRepository;
import app.repository.MovieRepository;
import app.repository.RemoteRepository;

import utils.coroutines.AppSettings;

import zd.e0_2;

public final class RepositoryProvider implements oa.c_2
{
  public final int id;
  public final ab.a_2 firstProvider;
  public final ab.a_2 secondProvider;
  public final ab.a_2 thirdProvider;
  
  @Override
  public final Object get() {
    // Only 0, 1 and 2 are matched. Any other id, such as 3 or -1, builds a ContentRepository, so
    // the suppliers for it must be the preference editor, the remote data source and the content
    // DAO.
    switch (id) {
      case 0: {
        final LocalRepository localRepository = (LocalRepository)firstProvider.get();
        final AppSettings settings = (AppSettings)secondProvider.get();
        final e0_2 handler = (e0_2)thirdProvider.get();
        return new SettingsViewModel(localRepository, settings, handler);
      }
      case 1: {
        final RemoteRepository remoteRepository = (RemoteRepository)firstProvider.get();
        final ChannelRepository channelRepository = (ChannelRepository)secondProvider.get();
        final e0_2 handler = (e0_2)thirdProvider.get();
        return new ChannelViewModel(remoteRepository, channelRepository, handler);
      }
      case 2: {
        final PreferenceEditor preferenceEditor = (PreferenceEditor)firstProvider.get();
        final RemoteDataSource remoteDataSource = (RemoteDataSource)secondProvider.get();
        final MovieDao movieDao = (MovieDao)thirdProvider.get();
        return new MovieRepository(preferenceEditor, remoteDataSource, movieDao);
      }
      default: {
        final PreferenceEditor preferenceEditor = (PreferenceEditor)firstProvider.get();
        final RemoteDataSource remoteDataSource = (RemoteDataSource)secondProvider.get();
        final ContentDao contentDao = (ContentDao)thirdProvider.get();
        return new ContentRepository(preferenceEditor, remoteDataSource, contentDao);
      }
    }
  }
  
  /**
   * id is taken last but decides which casts get applies, so a mismatch between id and the
   * suppliers surfaces only when get runs, as a ClassCastException.
   */
  public RepositoryProvider(final ab.a_2 firstProvider, final ab.a_2 secondProvider, final ab.a_2 thirdProvider, final int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }
}
