/*
 * Stands in for the realtime server that the Pusher client (LoginService) connects to: the Pusher
 * Channels WebSocket protocol, written from its public description. A Java-WebSocket server on
 * 127.0.0.1 (port 0 picks a free one) that greets each connection with
 * pusher:connection_established, answers pusher:subscribe with
 * pusher_internal:subscription_succeeded and pusher:ping with pusher:pong, and lets its caller
 * trigger an event on a channel, as the sign-in page's backend would.
 */
package realtimeserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RealtimeServer : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
    private val started = CountDownLatch(1)
    private val ids = AtomicInteger()
    private val channels = ConcurrentHashMap<WebSocket, MutableSet<String>>()

    /** The channels subscribed to so far, in order. */
    val subscriptions = CopyOnWriteArrayList<String>()

    init {
        isReuseAddr = true
        connectionLostTimeout = 0
    }

    /** Starts listening and returns once the port is bound (see port). */
    override fun start() {
        super.start()
        started.await(10, TimeUnit.SECONDS)
    }

    /** Sends the event, with data as its JSON string, to every connection on the channel. */
    fun trigger(channel: String, event: String, data: String) {
        channels.filterValues { channel in it }.keys.forEach { it.send(message(event, channel, data)) }
    }

    /** Closes each connection with 4001 (4000-4099: don't reconnect), as the app is gone for good. */
    override fun stop(timeout: Int, closeMessage: String) {
        connections.forEach { it.close(4001, "Server stopped") }
        super.stop(timeout, closeMessage)
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        channels[conn] = ConcurrentHashMap.newKeySet()
        val established = JsonObject().apply {
            addProperty("socket_id", "${ids.incrementAndGet()}.${System.nanoTime() % 1000000}")
            addProperty("activity_timeout", 120)
        }
        conn.send(message("pusher:connection_established", null, established.toString()))
    }

    override fun onMessage(conn: WebSocket, text: String) {
        val msg = JsonParser.parseString(text).asJsonObject
        val data = msg.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        when (msg.get("event")?.asString) {
            "pusher:subscribe" -> {
                val channel = data?.get("channel")?.asString ?: return
                channels[conn]?.add(channel)
                subscriptions.add(channel)
                conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"))
            }
            "pusher:unsubscribe" -> channels[conn]?.remove(data?.get("channel")?.asString)
            "pusher:ping" -> conn.send(message("pusher:pong", null, "{}"))
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        channels.remove(conn)
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        System.err.println("realtime server: $ex")
    }

    private fun message(event: String, channel: String?, data: String) = JsonObject().apply {
        addProperty("event", event)
        channel?.let { addProperty("channel", it) }
        addProperty("data", data)
    }.toString()
}
