package app.repository

import network.decrypt.ApiService
import utils.coroutines.AppSettings

/** The configuration file of the start screen. */
class Repository(private val api: ApiService, private val settings: AppSettings) {
    /** Downloads the configuration file from the configuration URL setting into settings.userConfig. */
    suspend fun updateRepository() {
        // Stores the reply's data without checking its status.
        settings.userConfig = api.getConfig(settings.getConfigUrl()).data
    }
}
