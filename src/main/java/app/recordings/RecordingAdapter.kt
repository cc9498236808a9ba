package app.recordings

import com.welbera.recording.db.Recording

/** The recordings list as DialogClickListener's case 7 reaches it: a clicked recording goes to [onItemClick]. */
class RecordingAdapter {
    /**
     * A field for Java callers; while it is null, a click reaches no handler.
     */
    @JvmField
    var onItemClick: ((Recording) -> Unit)? = null

    class RecordingViewHolder {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
