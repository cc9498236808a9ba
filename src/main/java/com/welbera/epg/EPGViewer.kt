package com.welbera.epg

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The EPG grid of the guide layout (program_guide in EpgViewBinding). The code uses only its type, so
 * it is a plain view that draws nothing of its own.
 */
class EPGViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
