package com.welbera.dataprovider.models

/** An entry of a menu list (the navigation panel's categories, the settings' choices). */
open class Menu(val id: Int = 0, open val title: String? = null)

/** A player streams can be played with: the app's own (empty package name) or an installed app. */
data class PlayerItem(val id: Int = 0, val name: String? = null, val packageName: String = "", val url: String? = null) {
    /**
     * Declared in the body, so the data class's equals, hashCode and copy leave it out.
     */
    var selected = false
}
