package network.decrypt

import com.google.gson.JsonElement
import okhttp3.Request

/** Told of each decoded server response by EncryptedResponseInterceptor. */
fun interface ResponseCallback {
    fun invoke(request: Request, json: JsonElement)

    companion object {
        // Does nothing with the response; for when no one needs to be told.
        @JvmField
        val DEFAULT = ResponseCallback { _, _ -> }
    }
}
