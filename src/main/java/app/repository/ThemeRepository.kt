package app.repository

import com.welbera.dataprovider.models.AppTheme
import network.decrypt.ApiService

/** The themes the server offers. */
class ThemeRepository(private val api: ApiService) {
    /**
     * Asks the server on every call; nothing here caches the themes.
     */
    suspend fun getThemes(): List<AppTheme> = api.getThemes().result()
}
