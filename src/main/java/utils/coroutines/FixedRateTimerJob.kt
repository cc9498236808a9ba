package utils.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class FixedRateTimerJob(
    private val initialDelay: Long,
    private val period: Long
) {
    /**
     * Never returns on its own; it ends only when the calling coroutine is cancelled.
     */
    suspend fun run(collector: FlowCollector<Long>) {
        var nextTime = 0L
        delay(initialDelay)
        // Emits the running total of periods, one step per emission.
        while (true) {
            // With period 1000 the values are 1000, 2000, 3000 and so on.
            nextTime += period
            collector.emit(nextTime)
            delay(period)
        }
    }
}
