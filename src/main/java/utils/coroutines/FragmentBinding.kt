/*
 * Gives a fragment a view-binding delegate built from its bind function.
 */
package utils.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate

fun <T> Fragment.viewBinding(bind: (View) -> T) = FragmentViewBindingDelegate(this, bind)
