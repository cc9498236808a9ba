/*
 * Plays a movie in the shared player screen. The constructor sets up a view model lazy scoped to
 * the owner from ParentFragmentProvider, and onAttach assigns the factory that lazy reads.
 * onViewCreated starts a five-second timer, registers observers and launches the movie load.
 * Playback starts only once both the movie result and the ready flag are present. Each observer
 * checks the other's value, so whichever arrives second calls recordAndPlay. That call saves
 * history, plays the stream, seeks and fetches details.
 */
package com.welbera.androidiptv.player.movies;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import base.BasePlayerFragment;
import base.SaveHistoryCoroutine;

import androidx.navigation.NavArgsLazy;

import com.welbera.dataprovider.models.History;
import com.welbera.dataprovider.models.Movie;
import com.welbera.dataprovider.models.MovieInfo;
import com.welbera.dataprovider.models.MovieResult;
import com.welbera.dataprovider.models.Server;
import com.welbera.dataprovider.models.User;

import di.AppComponent;
import di.ProviderFactory;
import di.ViewModelFactory;

import kotlin.Unit;

import com.google.common.collect.ImmutableMap;

import java.util.Timer;

import movieplayer.LoadMovieCoroutine;
import movieplayer.LoadMovieInfoCoroutine;
import movieplayer.MoviePlayerFragmentArgs;
import movieplayer.MoviePlayerTimerTask;
import movieplayer.MoviePlayerViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import playback.PlaybackItem;
import playback.PlayerController;

import provider.IndexedProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import repository.RepositoryFactory;

import source.SourceFactory;

import utils.Injection;

public final class MoviePlayerFragment extends BasePlayerFragment {

    /**
     * Null until the first view is created. It is cancelled when a new view is created and in
     * onDestroy.
     */
    @Nullable
    public Timer refreshTimer;
    /**
     * Resolved on first getValue, when the factory producer reads the factory assigned in
     * onAttach.
     */
    @NotNull
    public final ViewModelLazy viewModel;
    /**
     * Parses MoviePlayerFragmentArgs, including movieId and resume, from the fragment's arguments
     * on first getValue.
     */
    @NotNull
    public final NavArgsLazy argsLazy;

    public static final int DEFAULT_INDEX = 0;

    public MoviePlayerFragment() {
        // Defers reading the factory until the view model is first requested, because onAttach
        // assigns it after the constructor runs.
        final class FactoryProducer extends Lambda implements Function0 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return MoviePlayerFragment.this.getViewModelFactory();
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // LazyThreadSafetyMode.NONE takes no lock, so the owner must be resolved from a single
        // thread. Both providers share this one instance and therefore see the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProvider(new ParentFragmentProvider(this)));
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MoviePlayerViewModel.class), new ViewModelStoreProvider(ownerLazy), new DefaultViewModelStoreProvider(ownerLazy), factoryProducer);
        argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(MoviePlayerFragmentArgs.class), new FragmentArgumentsProvider(this));
    }

    @Override
    @NotNull
    public final MoviePlayerViewModel getPlaybackViewModel() {
        return (MoviePlayerViewModel) viewModel.getValue();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before any view was created.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Cancels the timer left by an earlier view, so recreating the view does not leave two
        // timers running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Runs the periodic task every five seconds.
        Timer newTimer = new Timer(false);
        // An initial delay of 0 starts the first run immediately. Fixed-rate scheduling keeps runs
        // on 5000 ms periods even after a late run, and the non-daemon thread (false) lives until
        // cancel.
        newTimer.scheduleAtFixedRate(new MoviePlayerTimerTask(this), 0L, 5000L);
        refreshTimer = newTimer;
        // Plays only when the ready flag is already true, with a null flag counting as false, and
        // a movie result is present.
        getPlaybackViewModel().movie.observe(getViewLifecycleOwner(), new Function1() {

            @Override
            public final Object invoke(Object o) {
                MovieResult result = (MovieResult) o;
                Boolean b1 = getPlaybackViewModel().ready.getValue();
                if ((b1 == null ? false : b1.booleanValue()) && result != null) {
                    // When resume is requested, playback starts from the saved position, or 0 if
                    // the result has none. Otherwise startPosition keeps whatever it already held.
                    if (((MoviePlayerFragmentArgs) argsLazy.getValue()).resume) {
                        Long position = result.getPosition();
                        getPlaybackViewModel().startPosition = position != null ? position.longValue() : 0L;
                    }
                    MoviePlayerFragment.recordAndPlay(MoviePlayerFragment.this, result);
                }
                return Unit.INSTANCE;
            }

        }::invoke);
        // Mirrors the movie observer: when ready turns true and a movie is already loaded,
        // playback starts, so the order of arrival does not matter.
        getPlaybackViewModel().ready.observe(getViewLifecycleOwner(), new Function1() {

            @Override
            public final Object invoke(Object o) {
                Boolean b1 = (Boolean) o;
                if (b1) {
                    MovieResult result = getPlaybackViewModel().movie.getValue();
                    if (result != null) {
                        if (((MoviePlayerFragmentArgs) argsLazy.getValue()).resume) {
                            Long position = result.getPosition();
                            getPlaybackViewModel().startPosition = position != null ? position.longValue() : 0L;
                        }
                        MoviePlayerFragment.recordAndPlay(MoviePlayerFragment.this, result);
                    }
                }
                return Unit.INSTANCE;
            }

        }::invoke);
        getPlaybackViewModel().movieInfo.observe(getViewLifecycleOwner(), new Function1() {

            @Override
            public final Object invoke(Object o) {
                MovieInfo info = (MovieInfo) o;
                // Replaces the toolbar title with the movie name each time details arrive.
                getToolbar().setTitle(info.getName());
                return Unit.INSTANCE;
            }

        }::invoke);
        MoviePlayerViewModel movieViewModel = getPlaybackViewModel();
        int movieId = ((MoviePlayerFragmentArgs) argsLazy.getValue()).movieId;
        // Launched after the three observers are registered, in the view model scope, so it
        // outlives this view but not the view model. Failures go to the view model's exception
        // handler.
        BuildersKt.launch(ViewModelKt.getViewModelScope(movieViewModel), Dispatchers.getIO().plus(movieViewModel.exceptionHandler), CoroutineStart.DEFAULT, new LoadMovieCoroutine(movieViewModel, movieId, null));
    }

    /**
     * Does nothing unless the view model has both a user and a server, because the stream URL is
     * built from both.
     */
    public static final void recordAndPlay(MoviePlayerFragment fragment, Movie movie) {
        if (fragment.getPlaybackViewModel().getUser() != null && fragment.getPlaybackViewModel().getServer() != null) {
            MoviePlayerViewModel movieViewModel = fragment.getPlaybackViewModel();
            int movieId = movie.getStreamId();
            String s = movie.getName();
            // A null name or icon becomes an empty string, so the history entry always holds
            // non-null text.
            if (s == null) {
                s = "";
            }
            String s2 = movie.getStreamIcon();
            if (s2 == null) {
                s2 = "";
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Stamped with the current wall-clock time in milliseconds and tagged with the type
            // "movie".
            History history = new History(movieId, currentTimeMillis, "movie", s, s2);
            // History is saved in the view model scope with an empty context, so it runs on that
            // scope's own dispatcher, separately from playback.
            BuildersKt.launch(ViewModelKt.getViewModelScope(movieViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveHistoryCoroutine(movieViewModel, history, null));
            PlayerController player = fragment.getPlayer();
            PlaybackItem item = new PlaybackItem();
            User user = fragment.getPlaybackViewModel().getUser();
            Server server = fragment.getPlaybackViewModel().getServer();
            item.url = movie.getStreamUrl(user, server);
            // The playback item's title is the app name, not the movie name.
            item.title = fragment.getString(com.bsmtv.qd.R.string.app_name);
            player.play(item);
            // The seek follows play so that startPosition applies to the new item. When resuming,
            // the observers have just set that value.
            fragment.getPlayer().seekTo(fragment.getPlaybackViewModel().startPosition);
            MoviePlayerViewModel movie2 = fragment.getPlaybackViewModel();
            int i = movie.getStreamId();
            // Fetches the movie details on the IO dispatcher, with the view model's exception
            // handler, after playback has started.
            BuildersKt.launch(ViewModelKt.getViewModelScope(movie2), Dispatchers.getIO().plus(movie2.exceptionHandler), CoroutineStart.DEFAULT, new LoadMovieInfoCoroutine(movie2, i, null));
        }
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        super.onAttach(context);
        AppComponent component = Injection.getComponent(this).moviePlayerComponent().appComponent;
        // Builds MoviePlayerViewModel's dependencies by hand. Repository, source and provider
        // factories feed an IndexedProvider, which is mapped by class beside the shared view
        // model's entry.
        RepositoryFactory repositoryFactory = new RepositoryFactory(component.appSettings, component.remoteDataSourceProvider, component.movieDao, 2);
        SourceFactory sourceFactory = SourceFactory.create(component.sourceProvider, component.sourceConfigProvider);
        ProviderFactory providerFactory = ProviderFactory.create(component.baseFactoryProvider);
        IndexedProvider viewModelProvider = new IndexedProvider(repositoryFactory, component.appSettings, component.remoteRepository, sourceFactory, providerFactory, component.exceptionHandler, 1);
        viewModelFactory = new ViewModelFactory(ImmutableMap.of(component.sharedViewModelKey, component.sharedViewModelProvider, MoviePlayerViewModel.class, viewModelProvider));
        playerDependency = component.playerDependency;
    }

    // Does not call through to the base implementation.
    @Override
    public final void onResume() {
        // Adds nothing beyond the base onResume call.
        super.onResume();
    }

}
