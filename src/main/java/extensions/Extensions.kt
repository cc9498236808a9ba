package extensions

import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] while the owner is started, again each time it starts. */
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }

/** A grid of [columns] columns with [spacing] dp between its items. */
fun VerticalGridView.setupGrid(spacing: Float, columns: Int) {
    setNumColumns(columns)
    // Spacing is given in dp; at density 2.0, 8f becomes 16 px, truncated toward zero.
    setItemSpacing((spacing * resources.displayMetrics.density).toInt())
}
