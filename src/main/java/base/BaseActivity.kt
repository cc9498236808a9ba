package base

import androidx.appcompat.app.AppCompatActivity
import com.welbera.androidiptv.app.IPTVApplication
import utils.coroutines.AppSettings

/** Supertype of the app's activities: reaches the settings and loads a configuration. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Asks the component's provider on every read; the activity keeps no copy.
     */
    val settings: AppSettings get() = (application as IPTVApplication).component.appSettings.get()

    /** Takes the server address the configuration file names ([userConfig]), then goes on with [callback]. */
    fun loadConfig(userConfig: String, callback: () -> Unit) {
        // The address is stored before callback runs, so the callback can read it.
        settings.setServerUrl(userConfig)
        callback()
    }
}
