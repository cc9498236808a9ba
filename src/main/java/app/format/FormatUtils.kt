package app.format

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.welbera.dataprovider.models.SortOrder2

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

    /** A size in bytes as "512 B", "1.5 KB", "12.0 MB" or "1.2 GB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var size = bytes / 1024.0
        for (unit in listOf("KB", "MB", "GB")) {
            if (size < 1024 || unit == "GB") return String.format(Locale.US, "%.1f %s", size, unit)
            size /= 1024
        }
        return ""
    }

    /** The bytes of the files in [dir] and its folders. */
    @JvmStatic
    fun directorySize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** A time in milliseconds in the given SimpleDateFormat pattern. */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
