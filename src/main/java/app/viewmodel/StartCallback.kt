package app.viewmodel

import android.content.Intent
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.start.StartActivity

/** After the configuration is loaded: opens MainActivity and closes the start screen. */
class StartCallback(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing the start screen keeps Back in MainActivity from returning to it.
        activity.finish()
    }
}
