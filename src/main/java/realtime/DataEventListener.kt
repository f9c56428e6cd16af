/*
 * Reads the admin token from a realtime event's JSON data into AdManager, where
 * ServiceEventListener checks for it.
 */
package realtime

import ads.AdManager
import com.google.gson.JsonParser
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import logging.AppLog

/** The sign-in event: its data carries the admin token, {"admin_token": "..."}. */
class DataEventListener : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent) {
        try {
            AdManager.adminToken = JsonParser.parseString(event.data).asJsonObject.get("admin_token").asString
        } catch (e: Exception) {
            AppLog.log("Realtime", "no sign-in data: ${e.message}")
        }
    }
}
