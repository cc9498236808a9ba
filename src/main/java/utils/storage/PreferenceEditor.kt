package utils.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.SortOrder2

/**
 * The app's settings in Android SharedPreferences (file [FILE]). The server address, the
 * configuration file's address and the AES key and IV of server responses default to
 * res/values/strings_data.xml and are overridden by writing their keys here.
 */
open class PreferenceEditor(private val context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The settings the settings screen chooses (players, time format, text size, decoder), by key. */
    @JvmField
    val preferences = Preferences(this)

    /**
     * Empty when no PIN is set.
     */
    var pin: String
        get() = sharedPreferences.getString(KEY_PIN, "") ?: ""
        set(value) = sharedPreferences.edit().putString(KEY_PIN, value).apply()

    /**
     * Stored by the enum constant's name; renaming a constant makes the stored order unreadable.
     */
    fun setSeriesSortOrder(order: SortOrder2) = sharedPreferences.edit().putString(KEY_SERIES_SORT_ORDER, order.name).apply()

    /** The folder the file picker starts from; blank: the storage root. */
    var folderPath: String
        get() = sharedPreferences.getString(KEY_FOLDER_PATH, "") ?: ""
        set(value) = sharedPreferences.edit().putString(KEY_FOLDER_PATH, value).apply()

    fun setLastSync(time: Long) = sharedPreferences.edit().putLong(KEY_LAST_SYNC, time).apply()

    /** Base URL of the server's API; ends in a slash. */
    fun getServerUrl(): String = string(KEY_SERVER_URL, R.string.default_server_url)

    /**
     * Keep the final slash, since paths such as speedtest/download are appended without one.
     */
    fun setServerUrl(url: String) = sharedPreferences.edit().putString(KEY_SERVER_URL, url).apply()

    fun getConfigUrl(): String = string(KEY_CONFIG_URL, R.string.default_config_url)

    /** AES key of the server's responses (stored as Base64). */
    fun getResponseKey(): ByteArray = Base64.decode(string(KEY_RESPONSE_KEY, R.string.default_response_key), Base64.NO_WRAP)

    /** AES/CBC IV of the server's responses (stored as Base64). */
    fun getResponseIv(): ByteArray = Base64.decode(string(KEY_RESPONSE_IV, R.string.default_response_iv), Base64.NO_WRAP)

    /**
     * Any stored value wins over the resource; only an absent key falls back to it.
     */
    private fun string(key: String, default: Int): String =
        sharedPreferences.getString(key, null) ?: context.getString(default)

    companion object {
        // Renaming the file or a key below leaves what is stored under the old name unread.
        const val FILE = "settings"
        const val KEY_SERVER_URL = "server_url"
        const val KEY_CONFIG_URL = "config_url"
        const val KEY_RESPONSE_KEY = "response_key"
        const val KEY_RESPONSE_IV = "response_iv"
        const val KEY_PIN = "pin"
        const val KEY_LAST_SYNC = "last_sync"
        const val KEY_SERIES_SORT_ORDER = "key_series_sort_order2"
        const val KEY_FOLDER_PATH = "folder_path"
    }
}
