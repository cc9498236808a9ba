package main

/** How the main screen shows the playing channel. */
enum class PlaybackState { WINDOWED, FULLSCREEN }
