package listeners

import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.welbera.androidiptv.main.MainFragmentMobile

/** The main screen's switch on phones (kind 1, the only one): shows or hides the programme guide. */
class CheckedListener(private val kind: Int, private val fragment: MainFragmentMobile) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Checking shows the guide list and unchecking hides it; nothing else is changed.
        fragment.binding.epgList.isVisible = isChecked
    }
}
