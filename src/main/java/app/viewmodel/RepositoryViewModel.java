/*
 * A view model that holds the repository passed to it; the constructor checks that both arguments
 * are non-null and throws at construction if either is null.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.Repository;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import utils.coroutines.AppSettings;

public final class RepositoryViewModel extends ViewModel {
    @NotNull
    public final Repository repository;

    public RepositoryViewModel(@NotNull Repository repository, @NotNull AppSettings settings) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.repository = repository;
    }
}
