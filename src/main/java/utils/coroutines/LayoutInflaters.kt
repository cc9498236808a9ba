@file:JvmName("LayoutInflaters")

package utils.coroutines

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bsmtv.qd.R
import kotlin.math.pow
import kotlin.math.roundToInt

val ViewGroup.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** True on TV devices (the television resources set R.bool.isTV). */
fun Fragment.isTv(): Boolean = resources.getBoolean(R.bool.isTV)

/** Hands the stream URL to the external player app with the given package. */
fun openExternalPlayer(activity: FragmentActivity, url: String, packageName: String) {
    // Only that package may take the intent; startActivity throws when it isn't installed.
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").setPackage(packageName)
    activity.startActivity(intent)
}

/** Shows the text, or hides the view when there is none. */
fun bindText(view: TextView, text: String?) {
    view.text = text
    // Empty text hides the view as null does.
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Example: roundTo(2, 3.14159f) is 3.14, and 0 digits rounds to a whole number.
 */
fun roundTo(digits: Int, value: Float): Float {
    val scale = 10f.pow(digits)
    return (value * scale).roundToInt() / scale
}
