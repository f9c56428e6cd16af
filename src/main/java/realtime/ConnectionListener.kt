/*
 * Logs each realtime connection state change as previous -> current, and each connection error
 * with its code and message; the exception itself is not logged.
 */
package realtime

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import logging.AppLog

class ConnectionListener(private val pusher: Pusher) : ConnectionEventListener {
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        AppLog.log("Realtime", "${change.previousState} -> ${change.currentState}")
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        AppLog.log("Realtime", "error $code: $message")
    }
}
