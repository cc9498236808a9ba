package app.format

import android.util.Log
import app.settings.TimeFormat
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.Server
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.welbera.dataprovider.models.SortOrder2
import com.welbera.dataprovider.models.User
import java.util.TimeZone
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.MovieInfo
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
        // Newest first: movies by added, series by lastModified.
        SortOrder2.DATE_ADDED -> if (movies) "ORDER BY added DESC" else "ORDER BY lastModified DESC"
    }

    /** A stream on the user's server: <server>/<kind>/<username>/<password>/<file> (kind live, movie or series). */
    @JvmStatic
    fun streamUrl(user: User, server: Server, kind: String, file: String): String =
        "${server.url.trimEnd('/')}/$kind/${user.username}/${user.password}/$file"

    /**
     * The catch-up of a programme of a channel (stream id): <server>/timeshift/<username>/<password>/<minutes>/
     * <start as yyyy-MM-dd:HH-mm, UTC>/<channel>.ts; null for a programme of no length.
     */
    @JvmStatic
    fun getCatchupUrl(catchup: Catchup, user: User, server: Server, channel: Int): String? {
        // start and end are in seconds (start * 1000 below gives milliseconds). For example, 1800
        // s gives 30; partial minutes are dropped.
        val minutes = (catchup.end - catchup.start) / 60
        if (minutes <= 0) return null
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. UTC and
        // Locale.US keep the path the same on every device.
        val start = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return streamUrl(user, server, "timeshift", "$minutes/${start.format(catchup.start * 1000)}/$channel.ts")
    }
    /** A size in bytes as "512 B", "1.5 KB", "12.0 MB" or "1.2 GB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        // Below 1 KB the count is exact. For example, 1536 gives "1.5 KB".
        if (bytes < 1024) return "$bytes B"
        var size = bytes / 1024.0
        for (unit in listOf("KB", "MB", "GB")) {
            // GB is the top unit, so 2048 GB shows as "2048.0 GB".
            if (size < 1024 || unit == "GB") return String.format(Locale.US, "%.1f %s", size, unit)
            size /= 1024
        }
        // Not reached, because the GB step always returns.
        return ""
    }

    /** The bytes of the files in [dir] and its folders. */
    @JvmStatic
    fun directorySize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** A time in milliseconds in the given SimpleDateFormat pattern. */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    /** A played time in milliseconds as h:mm:ss (m:ss under an hour). */
    @JvmStatic
    fun formatTime(millis: Long): String {
        // Sub-second parts are dropped. For example, 3725000 ms gives "1:02:05" and 65000 gives
        // "1:05".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        val (h, m, s) = Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        // Locale.ROOT keeps the separators and digits the same in every locale.
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    /** A clock time in milliseconds in the user's time format (12 or 24 hours). */
    @JvmStatic
    fun formatTime(millis: Long, timeFormat: TimeFormat): String = SimpleDateFormat(timeFormat.pattern, Locale.getDefault()).format(Date(millis))

    /** A movie's running time (its duration is in seconds), e.g. "1h 45m"; empty when unknown. */
    @JvmStatic
    fun movieDuration(info: MovieInfo): String = hoursMinutes((info.duration ?: 0).toLong())

    /** An episode's running time (its duration is in milliseconds). */
    @JvmStatic
    fun episodeDuration(episode: Episode): String = hoursMinutes(episode.duration / 1000)

    /**
     * Zero parts are left out: 5400 s gives "1h 30m", 3600 gives "1h", and under a minute or a
     * negative value gives "".
     */
    private fun hoursMinutes(seconds: Long) =
        listOfNotNull((seconds / 3600).takeIf { it > 0 }?.let { "${it}h" }, (seconds % 3600 / 60).takeIf { it > 0 }?.let { "${it}m" }).joinToString(" ")
}
