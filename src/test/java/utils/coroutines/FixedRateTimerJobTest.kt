/*
 * Checks FixedRateTimerJob(500, 1000) under runTest's virtual clock.
 */
package utils.coroutines

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class FixedRateTimerJobTest {
    @Test
    fun emitsOncePerPeriodAfterTheInitialDelay() = runTest {
        assertEquals(listOf(1000L, 2000L, 3000L), flow { FixedRateTimerJob(500, 1000).run(this) }.take(3).toList())
        // The third value comes at 2500 virtual ms: the 500 ms delay plus two 1000 ms periods.
        assertEquals(2500, currentTime)
    }
}
