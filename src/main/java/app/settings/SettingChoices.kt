package app.settings

import com.bsmtv.qd.R

/** How times are shown (setting "time_format", stored by name). */
enum class TimeFormat(val title: Int, val pattern: String) { HOURS_12(R.string.settings_hours_12, "hh:mm a"), HOURS_24(R.string.settings_hours_24, "HH:mm") }

/** The size of the guide's text (setting "guide_text_size"). */
enum class TextSize(val title: Int) { SMALL(R.string.settings_small), MEDIUM(R.string.settings_medium), LARGE(R.string.settings_large) }

/** The decoder the player uses (setting "default_decoder"). */
enum class Decoder(val title: Int) { HARDWARE(R.string.settings_hardware), SOFTWARE(R.string.settings_software) }
