package utils.coroutines

/** A push message and the topic it came on. */
class PushMessage(val topic: String, val body: String? = null)

/** Hands each push message to the listeners subscribed by topic; a listener may get other topics' messages and keeps its own. */
class NotificationService {
    private val listeners = HashMap<String, (PushMessage) -> Unit>()

    fun subscribe(topic: String, listener: (PushMessage) -> Unit) {
        // One listener per topic; subscribing again replaces the earlier one.
        listeners[topic] = listener
    }

    fun unsubscribe(topic: String) {
        listeners.remove(topic)
    }

    /** A message the push client received. */
    fun onMessage(message: PushMessage) {
        // Copied first, so a listener may unsubscribe while messages are handed out.
        listeners.values.toList().forEach { it(message) }
    }
}
