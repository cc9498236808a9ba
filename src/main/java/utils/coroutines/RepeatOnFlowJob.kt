/*
 * Collects a flow only while the owner's lifecycle is at least minState and passes each value to
 * block; run suspends until the lifecycle is destroyed.
 */
package utils.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RepeatOnFlowJob(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val block: suspend (Any?) -> Unit,
) {
    suspend fun run() {
        // Collection is cancelled when the state drops below minState, and each return to it
        // builds a new collector that collects the flow again from the start.
        owner.lifecycle.repeatOnLifecycle(minState) {
            val collector = object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) = block(value)
            }

            flow.collect(collector)
        }
    }
}
