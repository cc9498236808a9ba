package app.series

object Constants {
    /** How long the series screen waits before it loads the default category (ms), so the screen is laid out first. */
    const val RV_LOAD_DELAY = 300L
}
