package utils

import androidx.fragment.app.Fragment
import com.welbera.androidiptv.app.IPTVApplication
import di.AppComponent

/** How a fragment reaches the app's component. */
object Injection {
    @JvmStatic
    fun getComponent(fragment: Fragment): AppComponent = (fragment.requireActivity().application as IPTVApplication).component
}
