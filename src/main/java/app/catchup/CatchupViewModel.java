package app.catchup;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import rb.Intrinsics;

import utils.coroutines.AppSettings;

import zd.e0_2;

public final class CatchupViewModel extends BaseAppViewModel
{
    /**
     * The argument checks run only after the super call, because Java requires super to come
     * first.
     */
    public CatchupViewModel(@NotNull RemoteRepository remoteRepository, @NotNull FavoriteRepository favoriteRepository, @NotNull AppSettings settings, @NotNull e0_2 handler)
    {
        // The fixed value 24 is passed to the base class unchanged; its meaning is decided there.
        super(24, settings, favoriteRepository, remoteRepository, handler);
        Intrinsics.f(remoteRepository, "remoteRepository");
        Intrinsics.f(favoriteRepository, "favoriteRepository");
        Intrinsics.f(settings, "settings");
        Intrinsics.f(handler, "handler");
    }
}
