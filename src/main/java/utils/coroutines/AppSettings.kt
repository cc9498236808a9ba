package utils.coroutines

import android.content.Context
import com.google.gson.Gson
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import com.welbera.dataprovider.models.UserConfig
import utils.storage.PreferenceEditor

/** The settings with the session: the logged-in user, their server, and the configuration file read at start. */
open class AppSettings(context: Context) : PreferenceEditor(context) {
    private val gson = Gson()

    /** The configuration file downloaded at this start; null until it is. */
    var userConfig: UserConfig? = null

    fun getUser(): User? = read(KEY_USER, User::class.java)

    fun setUser(user: User?) = sharedPreferences.edit().putString(KEY_USER, user?.let(gson::toJson)).apply()

    fun getServer(): Server? = read(KEY_SERVER, Server::class.java)

    fun setServer(server: Server?) = sharedPreferences.edit().putString(KEY_SERVER, server?.let(gson::toJson)).apply()

    private fun <T> read(key: String, type: Class<T>): T? = sharedPreferences.getString(key, null)?.let { gson.fromJson(it, type) }

    companion object {
        const val KEY_USER = "user"
        const val KEY_SERVER = "server"
    }
}
