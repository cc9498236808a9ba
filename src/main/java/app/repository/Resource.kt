package app.repository

/** What a server call of a repository gave: status [SUCCESS] with its data, or [ERROR] with the server's message. */
class Resource<T>(val status: Int, val data: T? = null, val message: String? = null) {
    companion object {
        /**
         * Callers compare these values, so keep them distinct.
         */
        const val ERROR = 1
        const val SUCCESS = 2
    }
}
