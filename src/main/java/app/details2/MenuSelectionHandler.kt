package app.details2

import streaming.buildStreamUrl
import app.dialogs.ContextMenuDialog
import app.episodes.EpisodesFragment
import app.format.FormatUtils
import app.playback.PlaybackSource
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.Menu
import utils.coroutines.openExternalPlayer

/**
 * The episode menu's choice (EpisodesFragment): 1 continues the episode at [index] from its saved
 * position, 2 plays it from the start, a player entry (player id + 100) opens it with that player.
 */
class MenuSelectionHandler(
    private val fragment: EpisodesFragment,
    private val episodes: List<Episode>,
    private val index: Int,
    private val dialog: ContextMenuDialog
) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        // The dialog closes for every choice, including an id that matches no entry.
        dialog.dismiss()
        when (menu.id) {
            // The entry continues from the saved position, so forceResume is true.
            1 -> fragment.playEpisodes(episodes, index, forceResume = true, PlaybackSource.Resume)
            2 -> fragment.playEpisodes(episodes, index, forceResume = false, PlaybackSource.Restart)
            else -> fragment.viewModel.getPlayerItems().firstOrNull { it.id + 100 == menu.id }?.let { player ->
                if (player.packageName.isEmpty()) {
                    // A player with no package name means the built-in player; the episode plays
                    // from the start.
                    fragment.playEpisodes(episodes, index, forceResume = false, PlaybackSource.Restart)
                } else {
                    val model = fragment.sharedViewModel
                    // User and server must already be set: the !! throw if either is null.
                    // Example: the player with id 3 is the menu entry 103.
                    openExternalPlayer(fragment.requireActivity(),
                        episodes[index].buildStreamUrl(model.getUser()!!, model.getServer()!!), player.packageName)
                }
            }
        }
    }
}
