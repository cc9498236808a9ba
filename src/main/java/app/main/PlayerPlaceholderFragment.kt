package app.main

import androidx.fragment.app.Fragment

/** Stands at the player destinations of the navigation graph until the players (movie, series, catch-up) come into the build. */
class PlayerPlaceholderFragment : Fragment()
