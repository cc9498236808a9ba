package utils.coroutines

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** "Install" of InstallDialog: opens the app's [url] (its store page or package). */
class InstallClickListener(private val fragment: Fragment, private val url: String) : (DialogInterface?, Int) -> Unit {
    override fun invoke(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // Throws when no app on the device can open the url.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** "Cancel" of InstallDialog. */
object DismissClickListener : (DialogInterface?, Int) -> Unit {
    override fun invoke(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
