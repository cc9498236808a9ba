/*
 * Fetches a movie's trailer through the fragment's view model and shows it in a popup dialog, or
 * shows nothing when no trailer is returned.
 */
package app.details2

import app.details.AppDetailsFragment
import app.dialogs.BaseDialogFragment
import app.dialogs.TrailerPopupDialog
import com.welbera.dataprovider.models.MovieResult

class ShowMovieMenuAction(
    private val fragment: AppDetailsFragment,
    private val movie: MovieResult
) {

    suspend fun showMenu() {
        fragment.viewModel.getMovieTrailer(movie.id)?.also {
            val dialog: BaseDialogFragment = TrailerPopupDialog(it, TrailerPopupListener(fragment))
            dialog.show(fragment.childFragmentManager, null)
        }

        // The progress is reset whether or not a dialog was shown.
        fragment.binding.progress.setValue(0f)
    }

}
