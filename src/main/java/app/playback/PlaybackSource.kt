package app.playback

/** How an episode list starts playing: from the saved position or from the start. */
enum class PlaybackSource { Resume, Restart }
