/*
 * Logs a successful realtime channel subscription and the name of each event that arrives on it,
 * and does nothing else.
 */
package realtime

import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import logging.AppLog

class ChannelSubscriptionListener : ChannelEventListener {
    override fun onSubscriptionSucceeded(channelName: String) {
        AppLog.log("Realtime", "subscribed to $channelName")
    }

    override fun onEvent(event: PusherEvent) {
        AppLog.log("Realtime", "event ${event.eventName}")
    }
}
