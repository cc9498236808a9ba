package app.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode

/** From the phone's main screen to the catch-up player: the programme and its channel. */
class CatchupPlayerDirections(val catchup: Catchup, val channel: Int) : NavDirections {
    /**
     * This action starts at the phone's main screen, so navigating with it needs that screen to be
     * the current destination.
     */
    override val actionId = R.id.action_mainFragmentMobile_to_catchupPlayerFragment
    /**
     * A new Bundle on each read. The keys must match the player's argument names.
     */
    override val arguments: Bundle get() = bundleOf("catchup" to catchup, "channel" to channel)
}

/** From the TV's main screen to the catch-up player. */
class TvCatchupPlayerDirections(val catchup: Catchup, val channel: Int) : NavDirections {
    override val actionId = R.id.action_mainFragment_to_catchupPlayerFragment
    override val arguments: Bundle get() = bundleOf("catchup" to catchup, "channel" to channel)
}

/** To the movie player: the movie and whether it resumes at the saved position. */
class MoviePlayerDirections(val movieId: Int, val resume: Boolean) : NavDirections {
    /**
     * A global action: it works from any destination.
     */
    override val actionId = R.id.action_global_moviePlayerFragment
    override val arguments: Bundle get() = bundleOf("movieId" to movieId, "resume" to resume)
}

/** To the series player: the episodes, the one to start with and whether it resumes. */
class SeriesPlayerDirections(val episodes: ArrayList<Episode>, val position: Int, val isResume: Boolean) : NavDirections {
    override val actionId = R.id.action_global_seriesPlayerFragment
    /**
     * bundleOf accepts the list only if Episode is Parcelable or Serializable; otherwise it
     * throws.
     */
    override val arguments: Bundle get() = bundleOf("episodes" to episodes, "position" to position, "isResume" to isResume)
}
