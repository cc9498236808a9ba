package utils.coroutines

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.welbera.dataprovider.models.PlayerItem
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

    /**
     * A null user removes the stored one; apply writes in the background.
     */
    fun setUser(user: User?) = sharedPreferences.edit().putString(KEY_USER, user?.let(gson::toJson)).apply()

    /** Holds these settings and is set again whenever one of them changes, while it is observed. */
    val settingsLiveData: LiveData<AppSettings> = object : LiveData<AppSettings>(this) {
        // A change to any key sets the value, not only a change to the user or the server.
        private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> value = this@AppSettings }
        // The listener is registered only while the LiveData is observed and removed when it no
        // longer is.
        override fun onActive() = sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        override fun onInactive() = sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** The players a stream can be opened with, the app's own first; the others are apps, installed from their url. */
    fun items(): List<PlayerItem> = listOf(
        PlayerItem(0, "Default player"),
        PlayerItem(1, "VLC", "org.videolan.vlc", STORE + "org.videolan.vlc"),
        PlayerItem(2, "MX Player", "com.mxtech.videoplayer.ad", STORE + "com.mxtech.videoplayer.ad")
    )

    /** The player live channels play with. */
    fun getPlayerItem(): PlayerItem = read(KEY_LIVE_PLAYER, PlayerItem::class.java) ?: items()[0]

    /**
     * The same as getPlayerItem.
     */
    fun currentPlaylist(): PlayerItem = getPlayerItem()

    /** What the settings summary shows. */
    fun getSummaryType(): String = sharedPreferences.getString(KEY_SUMMARY_TYPE, null) ?: ""

    fun getServer(): Server? = read(KEY_SERVER, Server::class.java)

    fun setServer(server: Server?) = sharedPreferences.edit().putString(KEY_SERVER, server?.let(gson::toJson)).apply()

    /**
     * Null when the key is absent. Stored text that isn't valid JSON for the type makes Gson
     * throw.
     */
    private fun <T> read(key: String, type: Class<T>): T? = sharedPreferences.getString(key, null)?.let { gson.fromJson(it, type) }

    companion object {
        const val KEY_USER = "user"
        const val KEY_SERVER = "server"
        const val KEY_LIVE_PLAYER = "live_player"
        const val KEY_SUMMARY_TYPE = "summary_type"
        private const val STORE = "https://play.google.com/store/apps/details?id="
    }
}
