package app.repository

import com.welbera.dataprovider.models.AppItem
import network.decrypt.ApiService

/** The apps the server offers. */
class AppsRepository(private val api: ApiService) {
    /**
     * Asks the server on every call; nothing here caches the list.
     */
    suspend fun getApps(): List<AppItem> = api.getApps().result()
}
