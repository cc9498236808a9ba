package com.welbera.androidiptv.player.movies

import androidx.fragment.app.Fragment

/** The owner of the movie player's view model: the fragment that holds the player. */
class ParentFragmentProvider(private val fragment: MoviePlayerFragment) : () -> Fragment {
    /**
     * Throws when the player is not a child fragment.
     */
    override fun invoke(): Fragment = fragment.requireParentFragment()
}
