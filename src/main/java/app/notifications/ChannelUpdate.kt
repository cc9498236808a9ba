package app.notifications

/** A channel-update notification: its title and text, shown by NotificationDialog. */
class ChannelUpdate(@JvmField val title: String? = null, @JvmField val message: String? = null)
