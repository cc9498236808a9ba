package app.repository

import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SectionItem
import network.decrypt.ApiResponse
import network.decrypt.ApiService

/** The home screen's sections, the items of its app sections and an app's details, from the server. */
class AppRepository(private val api: ApiService) {
    suspend fun loadSections(): Resource<List<Section>> = api.getSections().resource()

    suspend fun loadAppSection(sectionId: Int): Resource<List<SectionItem>> = api.getAppSection(sectionId).resource()

    suspend fun loadAppInfo(id: Int): Resource<AppItem> = api.getAppInfo(id).resource()
}

/**
 * status true gives SUCCESS with the reply's data; false gives ERROR with only the server's
 * message, and any data is dropped.
 */
internal fun <T> ApiResponse<T>.resource() =
    if (status) Resource(Resource.SUCCESS, data) else Resource(Resource.ERROR, message = message)
