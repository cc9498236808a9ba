/*
 * Passes each value of the flow to block, but only while the lifecycle is at least minState;
 * upstream collection stops below that state and starts again when it returns.
 */
package utils.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WithLifecycleJob(
    private val flow: Flow<Any?>,
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val block: suspend (Any?) -> Unit,
) {
    suspend fun run() {
        flow.flowWithLifecycle(lifecycle, minState).collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) = block(value)
        })
    }
}
