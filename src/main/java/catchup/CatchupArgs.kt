package catchup

import android.os.Bundle
import androidx.navigation.NavArgs
import com.welbera.dataprovider.models.Catchup

/** The catch-up player's arguments (CatchupPlayerDirections). */
class CatchupArgs(@JvmField val catchup: Catchup, @JvmField val baseUrl: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            @Suppress("DEPRECATION")
            CatchupArgs(bundle.getSerializable("catchup") as Catchup, bundle.getString("baseUrl"))
    }
}
