/*
 * Refreshes the repository on the IO dispatcher and then routes StartActivity by its user config:
 * an error dialog when there is none, loadConfig with a StartCallback when the expiry passes the
 * fixed threshold, and otherwise MainActivity, finishing the start screen.
 */
package app.viewmodel

import android.content.Intent
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun configUpdate(activity: StartActivity) {
    activity.viewModel.repository.apply {
        withContext(Dispatchers.IO) {
            updateRepository()
        }
    }
    when {
        activity.settings.userConfig == null -> {
            withContext(Dispatchers.Main) {
                activity.showConfigErrorDialog(activity)
            }
        }

        else -> {
            val config = activity.settings.userConfig
            if (config != null && config.expiry > 1675941435) {
                // A config past the threshold but with a null url starts nothing.
                config.url?.let { file ->
                    activity.loadConfig(
                        userConfig = file,
                        callback = StartCallback(activity)
                    )
                }
            } else {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
