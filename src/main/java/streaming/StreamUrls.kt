package streaming

import app.format.FormatUtils
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User

/** The stream of an episode on the user's server. */
fun Episode.buildStreamUrl(user: User, server: Server) = FormatUtils.streamUrl(user, server, "series", "$id.mp4")
