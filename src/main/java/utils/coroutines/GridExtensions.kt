package utils.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import com.bsmtv.qd.R

/** Keeps the focused row of a content list a third of the way down. */
fun VerticalGridView.applyWindowAlignment() {
    // The focused row keeps its place even at the first and last rows of the list.
    windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
    // A third of the grid's height from its top.
    windowAlignmentOffsetPercent = 33f
}

/** True when the content list is a leanback grid, which lays itself out (no other layout manager may be set). */
fun Fragment.hasFixedLayout(): Boolean = view?.findViewById<View>(R.id.rv_content) is BaseGridView
