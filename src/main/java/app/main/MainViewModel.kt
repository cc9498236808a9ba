/*
 * Holds the state behind the main TV screen: the channel list being browsed and the position in
 * it, the program now airing on the chosen channel, a ticking clock, playlist-sync status and
 * events shared with the screens it hosts. `play` stores a `ChannelPosition`, and `currentMedia`
 * resolves the entry at that position through the channel repository. `loadCurrentProgram` then
 * starts a single polling coroutine that posts that channel's current program every second,
 * cancelling any earlier poller. `prevChannel` and `nextChannel` move within the same index list
 * and restart the poller. A timer posts the wall-clock time, and a push subscription on the user's
 * name raises `topicUpdates`; `onCleared` stops the poller, the subscription and the timer.
 */
package app.main

import app.settings.TimeFormat
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.settings.ThemeUpdate
import com.welbera.dataprovider.models.Catchup
import utils.coroutines.InfoState
import utils.coroutines.ItemSelection
import androidx.lifecycle.viewModelScope
import items.ChannelItem
import app.navigation.NavigationEvent
import main.PlaybackState
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.push.AppHelper
import app.push.PushConfig
import app.repository.ChannelRepository
import app.repository.ProgramRepository
import app.repository.SyncRepository
import com.welbera.androidiptv.workmanager.SyncWorker
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.coroutines.AppSettings
import utils.coroutines.NotificationService
import utils.coroutines.SingleLiveEvent
import utils.coroutines.UiState

/**
 * The injected `handler` dispatcher runs only the program poller and the playlist sync. Other
 * coroutines here use `viewModelScope`'s default dispatcher, which is the main thread.
 */
class MainViewModel(
    app: Application,
    private val syncRepository : SyncRepository,
    private val programRepository : ProgramRepository,
    private val channelRepository : ChannelRepository,
    @JvmField val settings : AppSettings,
    private val notificationService: NotificationService,
    private val handler: CoroutineDispatcher,
) : AndroidViewModel(app) {
    val settingsData = settings.settingsLiveData
    val openPlayerEvent = SingleLiveEvent<NavigationEvent>()
    val refreshEvent = SingleLiveEvent<Any>()
    val channelSelectEvent = SingleLiveEvent<ChannelItem>()
    val reloadEvent = SingleLiveEvent<Unit>()
    val volumeEvent = SingleLiveEvent<Float>()
    val topicUpdates = MutableLiveData<Unit>()
    val channelListData = MutableLiveData<List<ChannelItem>>()
    /**
     * Holds the index list being browsed and the position within it. It is written with
     * `setValue`, so writes must happen on the main thread, and it is exposed read-only through
     * `channelPosition`.
     */
    private val channelPositionData = MutableLiveData<ChannelPosition?>()
    val playbackState = MutableLiveData<PlaybackState>()
    private val currentProgram = MutableLiveData<Program?>()
    val clockTime = MutableLiveData<Long>()
    /**
     * Passing `false` makes this a non-daemon timer thread, which keeps running until `onCleared`
     * cancels it.
     */
    private val clockTimer = Timer(false)
    val navigationData = MutableLiveData<ChannelDirection?>()
    val syncStatus = SingleLiveEvent<SyncStatus>()
    val busyEvent = SingleLiveEvent<Boolean>()
    private var lastPlayedIndex = -1000
    /**
     * Holds the current program poller; `loadCurrentProgram` replaces it so that at most one
     * poller runs at a time.
     */
    private var channelJob: Job? = null
    var stateData: MutableLiveData<UiState> = MutableLiveData()

    /** The channels of the main screen's list, in channel-number order. */
    @Suppress("UNCHECKED_CAST")
    val channels: LiveData<List<ChannelResult>> = (channelRepository.dao.observeAll() as Flow<List<ChannelResult>>).asLiveData()
    val program: LiveData<Program?> get() = currentProgram
    val channelPosition: LiveData<ChannelPosition?> get() = channelPositionData

    // Shared with the screens the main screen hosts (BaseDetailsFragment.sharedViewModel).
    @JvmField val navigationEvents = SingleLiveEvent<NavigationEvent>()
    @JvmField val categoryId = MutableLiveData<Int>()
    @JvmField val updates = MutableLiveData<List<Catchup>>()
    @JvmField val infoState = MutableLiveData<InfoState>()
    val themeUpdates = MutableLiveData<ThemeUpdate>()
    val currentItem = MutableLiveData<ItemSelection>()

    init {
        // The first tick comes after 500 ms and then one every 1000 ms. Each tick runs on the
        // timer's own thread, which is why `postValue` is used rather than `setValue`.
        clockTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                clockTime.postValue(System.currentTimeMillis())
            }
        }, 500, 1000)

        val topic = AppHelper.instance().pushClient
        // The push client is configured with the stored user's name, which is null when no user is
        // saved, and only then connected.
        topic.config = PushConfig(
            getUser()?.username, "", getUser()?.username
        )
        topic.connect()
        // The subscription is made only when a user exists, and only messages whose topic equals
        // that username signal `topicUpdates`.
        getUser()?.username?.let { username ->
            notificationService.subscribe(username) {
                if (it.topic == username) {
                    topicUpdates.postValue(Unit)
                }
            }
        }
    }


    /**
     * Without cancelling the timer, its thread would keep posting the clock after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        channelJob?.cancel()
        getUser()?.let {
            notificationService.unsubscribe(it.username)
        }
        clockTimer.cancel()
    }

    /**
     * Cancelling first matters: otherwise an old poller would keep posting its channel's program,
     * alternating with the new one in `currentProgram`.
     */
    private fun loadCurrentProgram(channel: Channel) {
        channelJob?.cancel()
        channelJob = viewModelScope.launch(handler) {
            CurrentProgramLoader(
                channel = channel,
                viewModel = this@MainViewModel
            ).run(this)
        }
    }

    /**
     * At position 0, or with no position set, the index becomes -1, and nothing changes or is
     * emitted. For example, position 3 moves to 2.
     */
    fun prevChannel() {
        val idx = channelPositionData.value?.let {
            if (it.position > 0) {
                it.position - 1
            } else -1
        } ?: -1

        if (idx != -1) {
        // `copy` keeps the same `channelIndices`, so navigation stays within the list given to the
        // last `play` call.
        channelPositionData.value = channelPositionData.value!!.copy(position = idx)
        viewModelScope.launch {
            currentMedia()?.let {
                    loadCurrentProgram(it)
                }
            }
            // This is set right away, before the launched lookup, because `currentMedia` suspends
            // on `Dispatchers.Default`.
            navigationData.value = ChannelDirection.PREVIOUS
        }
    }

    /**
     * The move is blocked at the last entry. For example, with 5 indices, position 4 gives -1 and
     * nothing happens, while position 2 moves to 3.
     */
    fun nextChannel() {
        val idx = channelPositionData.value?.let {
            if (it.position < it.channelIndices.size - 1) {
                it.position + 1
            } else -1
        } ?: -1

        if (idx != -1) {
            channelPositionData.value = channelPositionData.value!!.copy(position = idx)
            viewModelScope.launch {
                currentMedia()?.let {
                    loadCurrentProgram(it)
                }
            }
            navigationData.value = ChannelDirection.NEXT
        }
    }

    /**
     * Returns null when no position is set or the list is empty. Otherwise the entry at `position`
     * goes to `getChannel`; for example, indices [7, 12, 30] at position 1 look up 12. A position
     * of -1 passes -1 to the lookup.
     */
    suspend fun currentMedia(): ChannelResult? {
        return withContext(Dispatchers.Default) {
            channelPositionData.value?.channelIndices?.let {
                if (it.isEmpty()) {
                    null
                } else {
                    channelPositionData.value!!.let {
                        channelRepository.getChannel(
                            (if (it.position == -1) -1 else it.channelIndices[it.position])
                        )
                    }
                }
            }
        }
    }

    /**
     * Loops until its job is cancelled, and both `ensureActive` and `delay` end the loop on
     * cancellation. It posts null when the channel has no `epgId`, which clears the shown program.
     */
    private inner class CurrentProgramLoader(
        private val channel: Channel,
        private val viewModel: MainViewModel // Reference to ViewModel
    ) {

        suspend fun run(scope: CoroutineScope) {
            while (true) {
                scope.ensureActive()
                viewModel.currentProgram.postValue(channel.epgId?.let {
                    programRepository.getCurrentProgram(it)
                })
                delay(1000L)
            }
        }
    }

    /**
     * Unlike prev/next, which copy the position, this replaces the whole `ChannelPosition` with a
     * new index list.
     */
    private inner class PlayChannelTask(
        private val viewModel: MainViewModel,
        private val channelIndices: List<Int>,
        private val position: Int
    ) {
        suspend fun run() {
            // The position is set at once (this runs on the main thread), so `currentMedia` reads it.
            viewModel.channelPositionData.value = ChannelPosition(position, channelIndices)
            viewModel.currentMedia()?.let {
                AppHelper.log("Trying to play ${it.name} : ${it.id}")
                viewModel.loadCurrentProgram(it)
            }
        }
    }

    /**
     * Launching on `viewModelScope` runs the task on the main thread, which the task's `setValue`
     * requires.
     */
    fun play(channelIndices: List<Int>, position: Int) {
        viewModelScope.launch {
            PlayChannelTask(this@MainViewModel, channelIndices, position).run()
        }
    }

    /**
     * This leaves `channelPosition` untouched, so prev/next still move relative to the list from
     * the last `play` call.
     */
    fun playMedia(media: Channel) {
        AppHelper.log("Trying to play ${media.name} : ${media.id}")
        val channelId = media.id
        viewModelScope.launch { playMediaTask(channelId) }
    }

    /**
     * When the repository finds no channel, `loadCurrentProgram` is not called, so the earlier
     * poller keeps running.
     */
    private suspend fun playMediaTask(channelId : Int) {
        channelRepository.getChannel(channelId)?.let {
            loadCurrentProgram(it)
        }
    }

    fun getPlayerItem() : PlayerItem{
        return settings.getPlayerItem()
    }

    fun getServer() : Server? {
        return settings.getServer()
    }

    fun getUser() : User? {
        return settings.getUser()
    }

    /** The clock format the user chose (a date pattern, "time_format" setting; 24 hours when none). */
    fun getTimeFormat(): TimeFormat = settings.preferences["time_format"].getValue(TimeFormat::class) ?: TimeFormat.HOURS_24

    fun getSettingsSummary() : String {
        return settings.getSummaryType()
    }

    /**
     * The first status is set synchronously, so this must be called on the main thread, and it
     * marks the sync busy. Results are posted from the `handler` dispatcher, and only a full
     * success records the last-sync time.
     */
    fun syncPlaylist() {
        AppHelper.log("Trying to sync playlist")
        syncStatus.value = SyncStatus("Loading Data, Please wait..", true)
        viewModelScope.launch(handler) {
            when (syncRepository.syncPlaylist()) {
                SyncRepository.Result.SUCCESS -> {
                    AppHelper.log("Playlist updated successfully")
                    syncStatus.postValue(SyncStatus("Data updated successfully", false))
                    settings.setLastSync(System.currentTimeMillis())
                }
                SyncRepository.Result.PARTIAL_SUCCESS -> {
                    AppHelper.log("Playlist partially updated")
                    syncStatus.postValue(SyncStatus("Some of the data couldn't be updated", false))
                }
                SyncRepository.Result.FAILED -> {
                    AppHelper.log("Error updating playlist")
                    syncStatus.postValue(SyncStatus("There was an error updating playlist", false))
                }
                else -> Unit
            }
        }
    }

    /**
     * `REPLACE` under the unique name "forceguide" cancels any queued or running request of that
     * name and enqueues a fresh `SyncWorker` run.
     */
    fun forceEpgSync() {
        AppHelper.log("Using force push to update EPG")
        WorkManager.getInstance(getApplication()).enqueueUniqueWork(
            "forceguide", ExistingWorkPolicy.REPLACE,
            Collections.singletonList(
                OneTimeWorkRequest.Builder(SyncWorker::class.java).build()
            )
        )
    }

}
