package com.welbera.dataprovider.models

/** Room entity `Movie`: a video on demand; `id` is the server's stream id, `added` the epoch second it was added. */
open class Movie(
    var id: Int = 0,
    var num: Int = 0,
    var name: String? = null,
    var streamIcon: String? = null,
    var categoryId: Int = 0,
    var added: Long = 0
) {
    val streamId: Int get() = id

    /**
     * For streamId 7 this passes "7.mp4" with type "movie" to FormatUtils.streamUrl, with user and
     * server as given.
     */
    fun getStreamUrl(user: User, server: Server) = app.format.FormatUtils.streamUrl(user, server, "movie", "$streamId.mp4")
}

/** A movie row with its watch status and favourite flag. */
class MovieResult(
    var isFavorite: Boolean = false,
    var position: Long? = null,
    var status: String? = null
) : Movie()
