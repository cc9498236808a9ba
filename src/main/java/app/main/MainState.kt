package app.main

/** The playing channel: its index in [channelIndices], the channel ids of the list it was chosen from. */
data class ChannelPosition(val position: Int, val channelIndices: List<Int>)

/** The way the last channel change went. */
enum class ChannelDirection { PREVIOUS, NEXT }

/** A playlist sync's message and whether it still runs. */
data class SyncStatus(val message: String, val busy: Boolean)
