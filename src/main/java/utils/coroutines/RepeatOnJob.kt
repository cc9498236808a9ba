/*
 * Runs block each time the owner's lifecycle reaches minState and cancels it whenever the state
 * falls below; run returns only once the lifecycle is destroyed.
 */
package utils.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnJob(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun run() {
        owner.lifecycle.repeatOnLifecycle(minState, block)
    }
}
