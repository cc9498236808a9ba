package app.format

import android.util.Log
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
}
