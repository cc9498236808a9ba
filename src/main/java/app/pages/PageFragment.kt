package app.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.reflect.KProperty

/** A paged screen; FragmentObserver (default case) hands the observed page index to its view model. No screen opens it. */
open class PageFragment : Fragment() {
    /**
     * Scoped to this fragment, so the selection lasts as long as the fragment and survives
     * configuration changes.
     */
    val pageViewModel: PageViewModel by viewModels()

    class PageViewModel : ViewModel() {
        /** The page shown. */
        @JvmField
        val selection = MutableLiveData<Int>()
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
