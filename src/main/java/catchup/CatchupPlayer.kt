package catchup

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavArgs
import base.BasePlayerViewModel
import com.welbera.dataprovider.models.Catchup
import utils.coroutines.AppSettings

/** The catch-up player's arguments: the programme ("catchup") and the channel's stream id ("channel"). */
class CatchupArgs(@JvmField val catchup: Catchup, @JvmField val channel: Int) : NavArgs {
    companion object {
        /**
         * A missing "catchup" entry fails the cast; a missing "channel" gives 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CatchupArgs(bundle.getSerializable("catchup") as Catchup, bundle.getInt("channel"))
    }
}

/** The catch-up player's programme; playback is ready once the user and the server are known. */
class CatchupPlayerViewModel(settings: AppSettings) : BasePlayerViewModel(settings) {
    @JvmField
    val playbackReady = MutableLiveData(user != null && server != null)

    lateinit var catchup: Catchup

    /** The kind of stream the player plays (as a history entry or a report names it). */
    @JvmField
    val stream = "catchup"
}
