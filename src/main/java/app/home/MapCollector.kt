package app.home

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

// Pairs every emitted PagingData with the first value of the seed pair.
class MapCollector<T>(
    private val upstream: FlowCollector<Pair<Any?, PagingData<*>>>,
    private val seed: Pair<T?, PagingData<*>?>
) : FlowCollector<T> {

    /**
     * The cast throws ClassCastException when T is not a PagingData, so only PagingData values may
     * flow in.
     */
    override suspend fun emit(value: T) {
        val scannedValue = value as PagingData<*>
        upstream.emit(Pair(seed.first, scannedValue))
    }
}
