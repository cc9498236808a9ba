/*
 * Sends one element into a channel, suspending until the channel accepts it.
 */
package utils.coroutines

import kotlinx.coroutines.channels.SendChannel

class SendInJob(
    private val channel: SendChannel<Any?>,
    private val element: Any?
) {
    suspend fun run() {
        channel.send(element)
    }
}
