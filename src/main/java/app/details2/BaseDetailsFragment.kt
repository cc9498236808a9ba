package app.details2

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.main.MainViewModel
import app.navigation.NavigationEvent
import com.welbera.androidiptv.views.DetailsView
import di.ViewModelFactory

/**
 * Supertype of the content screens the main screen hosts: their details view, the view model of their
 * details ([detailsViewModel]) and the main screen's view model they share ([sharedViewModel]).
 */
abstract class BaseDetailsFragment(private val factory: ViewModelFactory) : Fragment() {
    abstract var details: DetailsView

    abstract val detailsViewModel: DetailsViewModel

    /**
     * The owner is the parent fragment, so every details screen under it shares one MainViewModel.
     * requireParentFragment throws if the fragment is not nested in another.
     */
    val sharedViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() }) { factory }

    /**
     * Runnables posted here run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** The details view under the name FragmentObserver reads. */
    fun getDetailsView(): DetailsView = details

    /** A screen the view model asks for is opened by the main screen. */
    fun onBaseNavigationEvent(event: NavigationEvent) {
        // The event goes to the main screen's view model, which opens the screen.
        sharedViewModel.navigationEvents.value = event
    }
}
