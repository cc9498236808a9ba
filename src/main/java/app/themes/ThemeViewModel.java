/*
 * Holds the theme repository and a themes list holder that ThemeFragment observes. Settings,
 * favorites, the remote repository and the handler are passed on to BaseAppViewModel.
 */
package app.themes;

import androidx.lifecycle.m0_2;

import com.welbera.dataprovider.models.AppTheme;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;

import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;
import app.repository.ThemeRepository;

import utils.coroutines.AppSettings;

import zd.e0_2;

public final class ThemeViewModel extends BaseAppViewModel
{
  @NotNull
  public final ThemeRepository repository;
  @NotNull
  public final m0_2<List<AppTheme>> themes;
  
  public ThemeViewModel(@NotNull final AppSettings settings, @NotNull final ThemeRepository repository,
      @NotNull final FavoriteRepository favoriteRepository, @NotNull final RemoteRepository remoteRepository,
      @NotNull final e0_2 handler) {
    super(24, settings, favoriteRepository, remoteRepository, handler);
    this.repository = repository;
    // Created in the constructor, so each view model owns its own themes holder.
    this.themes = new m0_2<>();
  }
}
