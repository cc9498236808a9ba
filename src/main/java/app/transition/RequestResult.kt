package app.transition

import android.graphics.drawable.Drawable
import coil.decode.DataSource

/** The result of an image request as a [Transition] receives it. */
sealed class RequestResult {
    /**
     * Null only for an Error that has no error drawable; a Success always carries one.
     */
    abstract val drawable: Drawable?

    class Success(override val drawable: Drawable, val metadata: Metadata) : RequestResult()

    class Error(override val drawable: Drawable?) : RequestResult()

    /** Where a successful image came from, and whether its placeholder was in the memory cache. */
    class Metadata(val dataSource: DataSource, val isPlaceholderCached: Boolean)
}
