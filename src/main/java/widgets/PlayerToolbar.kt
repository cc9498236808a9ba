package widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The bar over a player's video that shows the title of what plays (setTitle). */
class PlayerToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    init {
        // ARGB black at alpha 0x99 (153 of 255, about 60% opaque), so the video shows through.
        setBackgroundColor(0x99000000.toInt())
        setTitleTextColor(Color.WHITE)
    }
}
