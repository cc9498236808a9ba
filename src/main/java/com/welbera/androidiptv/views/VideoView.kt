package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The surface a player shows its video on (videoView1/videoView2 of the multiscreen layout). It is
 * focusable, so D-pad and clicks pick a screen; playback is added by the players.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs) {

    init {
        isFocusable = true
    }
}
