package app.helpers

import com.welbera.dataprovider.models.PlayerItem

object PlayerDefaults {
    /** The app's own player (an empty package name): streams play in the app. */
    @JvmField
    val DEFAULT = PlayerItem(0, "Default player")
}
