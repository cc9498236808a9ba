package app.viewmodel;

import androidx.lifecycle.b1_2;

import app.repository.Repository;

import org.jetbrains.annotations.NotNull;

import rb.Intrinsics;

import utils.coroutines.AppSettings;

public final class RepositoryViewModel extends b1_2 {
    @NotNull
    public final Repository repository;

    public RepositoryViewModel(@NotNull Repository repository, @NotNull AppSettings settings) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.repository = repository;
    }
}
