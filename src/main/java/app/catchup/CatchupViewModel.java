/*
 * Holds no catch-up logic of its own. It hands its four dependencies to BaseAppViewModel, which
 * takes them in a different order (settings, favorites, remote, handler). CatchupViewModelFactory
 * creates it.
 */
package app.catchup;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.AppSettings;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CatchupViewModel extends BaseAppViewModel
{
    public CatchupViewModel(@NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull AppSettings settings, @NotNull CoroutineExceptionHandler handler)
    {
        super(settings, favoriteRepository, remoteRepository, handler);
        // These checks run after the super call, so the base constructor has already received the
        // values being checked.
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
}
