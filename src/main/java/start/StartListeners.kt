package start

import android.content.DialogInterface
import com.welbera.androidiptv.start.StartActivity

/** "Retry" of the configuration error dialog: downloads the configuration again. */
class RetryListener(private val activity: StartActivity) : (DialogInterface?, Int) -> Unit {
    override fun invoke(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // The dialog is closed before loading again; a null dialog is skipped.
        activity.loadConfiguration()
    }
}

/** "Exit" of the configuration error dialog: closes the app. */
class ExitListener(private val activity: StartActivity) : (DialogInterface?, Int) -> Unit {
    override fun invoke(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // Ends this activity only.
        activity.finish()
    }
}
