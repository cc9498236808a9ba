package app.playback

/** How an episode list starts playing: from the saved position, from the start, or in another player. */
enum class PlaybackSource { Resume, Restart, External }
