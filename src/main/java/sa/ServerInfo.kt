package sa

/** The server the speed test measures: the app's own. */
data class ServerInfo(val host: String, val port: Int)
