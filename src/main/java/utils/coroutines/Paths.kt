package utils.coroutines

import android.os.Environment

object Paths {
    /** The shared storage's root folder. */
    @Suppress("DEPRECATION")
    val ROOT: String = Environment.getExternalStorageDirectory().path
}
