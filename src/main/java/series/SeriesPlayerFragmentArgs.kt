package series

import android.os.Bundle
import androidx.navigation.NavArgs
import com.welbera.dataprovider.models.Episode

/** The series player's arguments (SeriesPlayerDirections). */
class SeriesPlayerFragmentArgs(val episodes: List<Episode>, val position: Int, val isResume: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle) = SeriesPlayerFragmentArgs(
            bundle.getSerializable("episodes") as List<Episode>,
            bundle.getInt("position"), bundle.getBoolean("isResume")
        )
    }
}
