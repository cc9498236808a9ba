package com.welbera.dataprovider.models

/** Room entity `Channel`: a live stream; `id` is the server's stream id. */
open class Channel(
    var id: Int = 0,
    var num: Int = 0,
    var name: String? = null,
    var streamIcon: String? = null,
    var epgId: String? = null,
    var categoryId: Int = 0,
    var tvArchive: Int = 0
) {
    val streamId: Int get() = id

    /**
     * For streamId 42 this passes "42.ts" with type "live" to FormatUtils.streamUrl, so live URLs
     * are always built as .ts.
     */
    fun getStreamUrl(user: User, server: Server) = app.format.FormatUtils.streamUrl(user, server, "live", "$streamId.ts")
}

/** A channel row as the Channel queries return it. */
class ChannelResult : Channel()
