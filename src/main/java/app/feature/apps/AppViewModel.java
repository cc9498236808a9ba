package app.feature.apps;

import androidx.lifecycle.m0_2;

import com.welbera.dataprovider.models.AppItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;

import app.repository.AppsRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import coroutines.CoroutineHandler;

import runtime.Intrinsics;

/**
 * Holds the app list for AppListFragment; appsLiveData starts empty until the loader posts a
 * value.
 */
public final class AppViewModel extends BaseAppViewModel {
    @NotNull
    public final AppsRepository repository;
    @NotNull
    public final m0_2<List<AppItem>> appsLiveData;

    public AppViewModel(@NotNull RemoteRepository remoteRepository, @NotNull AppsRepository repository,
            @NotNull FavoriteRepository favoriteRepository, @NotNull CoroutineHandler handler) {
        // The superclass receives its arguments before the null checks run, so a null still
        // reaches it first.
        super(56, null, favoriteRepository, remoteRepository, handler);
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.repository = repository;
        this.appsLiveData = new m0_2<>();
    }
}
