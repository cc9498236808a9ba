package app.settings

/** The theme chosen on the themes screen. */
class ThemeUpdate(val id: Int, val name: String? = null)
