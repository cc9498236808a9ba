package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load

/**
 * The details panel above a content list: an optional logo and three lines (title, info, text).
 * In the info line the screens mark a favourite with "/f/", a rating with "/r/<rating>/" and the
 * watched part with "/p/<percent>/"; they are shown as a heart, a star with the rating and a
 * percentage.
 */
class DetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Hidden until setLogo gets a non-empty url; at most 64 dp tall.
     */
    private val logo = ImageView(context).apply { adjustViewBounds = true; maxHeight = dp(64); isVisible = false }
    private val line1 = line(24f)
    private val line2 = line(16f)
    private val line3 = line(14f).apply { maxLines = 4 }

    init {
        orientation = VERTICAL
        addView(logo, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(line1)
        addView(line2)
        addView(line3)
    }

    fun setLine1(text: String?) {
        line1.text = text
    }

    fun setLine2(text: String?) {
        // Example: "Drama /f/ /r/7.5/ /p/40/" becomes "Drama" with a heart, a star and "7.5", then
        // "40%". A marker without its closing slash stays as it is.
        line2.text = text
            ?.replace("/f/", "\u2665")
            ?.replace(Regex("/r/([^/]*)/"), "\u2605 $1")
            ?.replace(Regex("/p/([^/]*)/"), "$1%")
    }

    fun setLine3(text: String?) {
        line3.text = text
    }

    /** Shows the logo image at [url], or no logo when it is null or empty. */
    fun setLogo(url: String?) {
        // Only null or empty hides it; a blank url such as " " still shows the view and is loaded.
        logo.isVisible = !url.isNullOrEmpty()
        // Clearing the drawable removes any image a previous url showed.
        if (logo.isVisible) logo.load(url) else logo.setImageDrawable(null)
    }

    fun clear() {
        setLine1(null)
        setLine2(null)
        setLine3(null)
        setLogo(null)
    }

    private fun line(sizeSp: Float) = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp) }

    /**
     * Example: 64 at density 2.0 gives 128 px; any fraction is truncated.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
