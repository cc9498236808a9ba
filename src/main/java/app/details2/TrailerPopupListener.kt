package app.details2

import android.widget.ProgressBar
import app.binding.DetailsBinding
import app.details.AppDetailsFragment

/** When the trailer popup closes, the details screen's list takes the focus back (the D-pad goes on from there). */
class TrailerPopupListener(private val fragment: AppDetailsFragment) : () -> Unit {
    override fun invoke() {
        // view is null once the fragment's view is gone; focus is then left alone.
        if (fragment.view != null) fragment.recyclerView.requestFocus()
    }
}

/** The details screen's progress bar, under the name ShowMovieMenuAction reads. */
val DetailsBinding.progress: ProgressBar get() = progressBar

/** Sets the bar's progress (ShowMovieMenuAction sets it back to 0 once the trailer lookup has ended). */
fun ProgressBar.setValue(value: Float) {
    // The fraction is dropped: 42.9f sets the bar to 42.
    progress = value.toInt()
}
