package app.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/** A list with one checked entry; FragmentObserver (case 3) checks the index its LiveData gives. No screen opens it. */
open class SelectionFragment : Fragment() {
    /**
     * -1: nothing checked.
     */
    @JvmField
    var selectedIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }

    /**
     * Does nothing while no view exists, and selectedIndex is left unchanged.
     */
    fun select(index: Int) {
        (view as? ListView)?.setItemChecked(index, true)
    }

    companion object {
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
