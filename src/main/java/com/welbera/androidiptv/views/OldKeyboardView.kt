package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.descendants
import app.view.KeyboardKeyListener
import com.bsmtv.qd.R

/** The on-screen keyboard: a click on any key of its layout sends that key's code to [onKeyListener]. */
class OldKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onKeyListener: ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.old_keyboard_view, this)
        val onKey = KeyboardKeyListener(this)
        // Every TextView of the inflated layout is a key, at any depth. Keys added after this runs
        // get no listener.
        descendants.filterIsInstance<TextView>().forEach { key -> key.setOnClickListener { onKey.invoke(it) } }
    }
}
