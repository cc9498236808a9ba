package network.decrypt

import java.io.IOException

/** The server's envelope: status, the data (decrypted by EncryptedResponseInterceptor) or, when status is false, a message. */
class ApiResponse<T>(val status: Boolean = false, val data: T? = null, val message: String? = null) {
    /** The data of a successful answer; a refused one throws its message. */
    fun result(): T = if (status && data != null) data else throw IOException(message ?: "No data")
}
