package movieplayer

import android.os.Bundle
import androidx.navigation.NavArgs

/** The movie player's arguments (MoviePlayerDirections). */
class MoviePlayerFragmentArgs(@JvmField val movieId: Int, @JvmField val resume: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MoviePlayerFragmentArgs(bundle.getInt("movieId"), bundle.getBoolean("resume"))
    }
}
