package base

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.views.VideoView
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import di.ViewModelFactory
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import movieplayer.MoviePlayerViewModel
import playback.PlayerController
import utils.coroutines.AppSettings
import widgets.PlayerToolbar

/**
 * Supertype of the players (movie, series, catch-up): a video view with the player toolbar over it. A
 * player builds [viewModelFactory] and sets [playerDependency] when it is attached; [player] plays what it
 * hands it on the video view and is released with the view.
 */
abstract class BasePlayerFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelFactory

    /** Makes the MediaPlayer the screen plays with (AppComponent.playerDependency). */
    lateinit var playerDependency: Provider<MediaPlayer>

    abstract val playbackViewModel: BasePlayerViewModel

    lateinit var toolbar: PlayerToolbar
        private set

    lateinit var player: PlayerController
        private set

    /**
     * playerDependency must be set before the view is made, or the lateinit read throws. Each new
     * view gets a new toolbar and a new player.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val videoView = VideoView(requireContext())
        toolbar = PlayerToolbar(requireContext())
        // Takes a MediaPlayer from the provider for each view; onDestroyView releases the player
        // of the view it destroys.
        player = PlayerController(videoView, playerDependency.get())
        return FrameLayout(requireContext()).apply {
            setBackgroundColor(Color.BLACK)
            // Added first, so the toolbar, added after it, draws over the video.
            addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            addView(toolbar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }
}

/** The view model of a player: the user and the server its stream addresses are built from. */
abstract class BasePlayerViewModel(val settings: AppSettings) : ViewModel() {
    /**
     * Read from the settings on every access, so a later login or server change shows at once.
     */
    val user: User? get() = settings.getUser()

    val server: Server? get() = settings.getServer()
}

/** Saves what the movie player plays in the history. */
class SaveHistoryCoroutine(private val viewModel: MoviePlayerViewModel, private val history: History, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Returns when the insert returns; an exception from it reaches the coroutine that runs this
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.historyRepository.insertHistory(history)
}
