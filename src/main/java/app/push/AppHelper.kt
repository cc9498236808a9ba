package app.push

import android.util.Log

/** Where the push client connects: the user, the service key and the topic of the user's messages. */
class PushConfig(val user: String?, val key: String, val topic: String?)

/** The push-messaging client; it reaches no service: connect() counts it connected once a configuration is set. */
class PushClient {
    var config: PushConfig? = null
    var connected = false
        private set

    fun connect() {
        // Connected only while a configuration is set. Clearing config changes nothing until
        // connect() runs again.
        connected = config != null
    }
}

/** The app's log, its crash reports (written to the log) and its push client. */
class AppHelper private constructor() {
    val pushClient = PushClient()

    fun logException(e: Throwable, extra: Any?) {
        // A given extra replaces the exception message in the line; the stack trace is logged
        // either way.
        Log.e(TAG, "Reported: ${extra ?: e.message}", e)
    }

    companion object {
        private const val TAG = "IPTV"
        /**
         * Made on first use; instance() and getInstance() return this same object.
         */
        private val helper by lazy { AppHelper() }

        @JvmStatic
        fun instance() = helper

        @JvmStatic
        fun getInstance() = helper

        @JvmStatic
        fun log(message: String) {
            Log.d(TAG, message)
        }
    }
}
