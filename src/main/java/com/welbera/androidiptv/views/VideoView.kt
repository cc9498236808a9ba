package com.welbera.androidiptv.views

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * The surface a player shows its video on (the players' screen, videoView1/videoView2 of the multiscreen
 * layout): it shows the picture of its [player] while its surface exists. It is focusable, so D-pad and
 * clicks pick a screen.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    private var surface: SurfaceHolder? = null

    var player: MediaPlayer? = null
        set(value) {
            field = value
            // A player set while a surface exists is attached at once; otherwise surfaceCreated
            // attaches it.
            surface?.let { value?.setDisplay(it) }
        }

    init {
        isFocusable = true
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surface = holder
        // The surface is kept, so a player set later can be attached straight away.
        player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surface = null
        // The player is detached here, so it does not keep a destroyed surface.
        player?.setDisplay(null)
    }
}
