package app.format

import android.util.Log
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.SortOrder2
import com.welbera.dataprovider.models.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object FormatUtils {
    /** Logs a server response body under the class name of its source. */
    @JvmStatic
    fun logResponse(source: Any, body: String) {
        Log.w(source.javaClass.simpleName, body)
    }

    /** The ORDER BY clause of a movie (movies = true) or series list query. */
    @JvmStatic
    fun orderBy(order: SortOrder2, movies: Boolean): String = when (order) {
        SortOrder2.DEFAULT -> "ORDER BY num"
        SortOrder2.DATE_ADDED -> if (movies) "ORDER BY added DESC" else "ORDER BY lastModified DESC"
    }

    /** A played time in milliseconds as h:mm:ss (m:ss under an hour). */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        val (h, m, s) = Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    /** A clock time in milliseconds in the user's time format (a date pattern such as HH:mm or hh:mm a). */
    @JvmStatic
    fun formatTime(millis: Long, timeFormat: String): String = SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date(millis))

    /** A movie's running time (its duration is in seconds), e.g. "1h 45m"; empty when unknown. */
    @JvmStatic
    fun movieDuration(info: MovieInfo): String = hoursMinutes((info.duration ?: 0).toLong())

    /** An episode's running time (its duration is in milliseconds). */
    @JvmStatic
    fun episodeDuration(episode: Episode): String = hoursMinutes(episode.duration / 1000)

    private fun hoursMinutes(seconds: Long) =
        listOfNotNull((seconds / 3600).takeIf { it > 0 }?.let { "${it}h" }, (seconds % 3600 / 60).takeIf { it > 0 }?.let { "${it}m" }).joinToString(" ")

    /** The stream of a past programme of the channel [channel] on the user's server; null without a server address. */
    @JvmStatic
    fun getCatchupUrl(catchup: Catchup, user: User, server: Server, channel: Int): String? {
        if (server.url.isEmpty()) return null
        val minutes = (catchup.end - catchup.start) / 60
        val start = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ROOT).format(Date(catchup.start * 1000))
        return "${server.url}timeshift/${user.username}/${user.password}/$minutes/$start/$channel.ts"
    }

    /** The stream of an episode on the user's server. */
    @JvmStatic
    fun episodeUrl(episode: Episode, user: User, server: Server): String =
        "${server.url}series/${user.username}/${user.password}/${episode.id}.mp4"
}
