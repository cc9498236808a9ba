package com.welbera.androidiptv.player.catchup

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner

/** The owner of the catch-up player's view model: the player itself. */
class OwnerLambda(private val fragment: CatchupPlayerFragment) : () -> ViewModelStoreOwner {
    /**
     * The player owns its view model, so the view model is cleared with the player.
     */
    override fun invoke(): ViewModelStoreOwner = fragment
}

/** Run a while after the player's view is made: the toolbar with the programme's title goes away. */
class HideToolbarAction(private val fragment: CatchupPlayerFragment) : Runnable {
    override fun run() {
        // GONE rather than INVISIBLE, so the toolbar also gives up its space.
        fragment.toolbar.visibility = View.GONE
    }
}
