/*
 * Holds the app list for the apps screen: a BaseAppViewModel that also keeps an AppsRepository and
 * a MutableLiveData of AppItem lists, which has no value until something posts to it.
 */
package app.feature.apps;

import androidx.lifecycle.MutableLiveData;

import com.welbera.dataprovider.models.AppItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.details.BaseAppViewModel;

import app.repository.AppsRepository;
import app.repository.FavoriteRepository;
import app.repository.RemoteRepository;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class AppViewModel extends BaseAppViewModel {
    @NotNull
    public final AppsRepository repository;
    @NotNull
    public final MutableLiveData<List<AppItem>> appsLiveData;

    public AppViewModel(@NotNull RemoteRepository remoteRepository, @NotNull AppsRepository repository,
            @NotNull FavoriteRepository favoriteRepository, @NotNull CoroutineExceptionHandler handler) {
        // Java requires the super call first, so the superclass receives the favourites, remote
        // repository and handler, with null as its first argument, before these null checks run.
        super(null, favoriteRepository, remoteRepository, handler);
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(favoriteRepository, "favoriteRepository");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.repository = repository;
        this.appsLiveData = new MutableLiveData<>();
    }

    /** The repository for Kotlin callers, which DetailsViewModel's own private repository hides the field from. */
    @NotNull
    public final AppsRepository getAppsRepository() {
        return this.repository;
    }
}
