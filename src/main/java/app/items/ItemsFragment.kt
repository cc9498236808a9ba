package app.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KProperty

/** A list showing what [listAdapter] is given (FragmentObserver case 4 submits the observed list). No screen opens it. */
open class ItemsFragment(@JvmField val listAdapter: ListAdapter<*, *>) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context); adapter = listAdapter }

    companion object {
        /**
         * Empty: the class has no delegated properties.
         */
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any>>()
    }
}
