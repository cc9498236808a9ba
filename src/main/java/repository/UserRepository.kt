package repository

import app.repository.Resource
import com.welbera.dataprovider.models.User
import network.decrypt.ApiService
import utils.coroutines.AppSettings

/** Logs in at the server. */
class UserRepository(private val api: ApiService, private val settings: AppSettings) {
    /** Stores the user and their server in the settings when the server accepts them; else gives its message. */
    suspend fun login(username: String, password: String): Resource<User> {
        val response = api.login(username, password)
        val account = response.data
        // A response with status true but no user still counts as a failure, and nothing is stored
        // then.
        if (!response.status || account?.user == null) return Resource(Resource.ERROR, message = response.message)
        settings.setUser(account.user)
        // A null server removes the stored one.
        settings.setServer(account.server)
        return Resource(Resource.SUCCESS, account.user)
    }
}
