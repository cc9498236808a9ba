package app.transition

import android.widget.ImageView
import coil.size.Scale

/** The [Scale] an [ImageView] draws its image with. */
object ScaleResolver {
    /**
     * Only the four fitting scale types give FIT; every other type, FIT_XY included, gives FILL.
     */
    fun resolve(view: ImageView): Scale = when (view.scaleType) {
        ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
        else -> Scale.FILL
    }
}
