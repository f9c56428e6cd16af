/*
 * Keeps a realtime Pusher connection open for this device and runs as a foreground service while
 * it does. Each start disconnects any earlier client and builds a new one from AdManager's
 * connection settings and environment. It subscribes to a channel named after the device's Android
 * ID, attaches DataEventListener to one event and attaches ServiceEventListener to all events. On
 * API 26 and above it then posts a low-importance "Running..." notification and enters the
 * foreground. onDestroy disconnects the client held in pusher.
 */
package com.evvivo.app209278.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.connection.ConnectionState
import ads.AdManager
import com.evvivo.app209278.R
import logging.AppLog
import realtime.ChannelSubscriptionListener
import realtime.ConnectionListener
import realtime.DataEventListener
import realtime.ServiceEventListener

class LoginService : Service() {

    /**
     * Binding returns this binder, which adds no methods, so bound clients get a handle but
     * nothing to call on it.
     */
    val binder = LoginBinder()

    inner class LoginBinder : Binder()

    /** The connection of the latest start; it ends when the service starts again or is destroyed. */
    private var pusher: Pusher? = null

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    @SuppressLint("HardwareIds")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.log("CustomApp", "Inside the Login Service----------")
        val androidId: String = Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Connects to the realtime host, ports and TLS flag in AdManager's settings; by default the
        // public Pusher host on 80 and 443, the standard ports for plain and TLS WebSockets.
        val options = PusherOptions().apply {
            setWsPort(AdManager.realtimePort)
            setWssPort(AdManager.realtimeTlsPort)
            setUseTLS(AdManager.realtimeTls)
            setHost(AdManager.realtimeHost)
        }
        // Drops the previous start's connection first, so repeated starts leave one live client
        // instead of several.
        pusher?.disconnect()
        // Uses the live key only when AdManager.environment is exactly "live"; any other value,
        // including a different letter case, selects the test key.
        val client: Pusher = Pusher(
            if (AdManager.environment == "live") {
                "PUSHER_LIVE_KEY_PLACEHOLDER"
            } else {
                "PUSHER_TEST_KEY_PLACEHOLDER"
            }, options
        ).apply {
            // ConnectionListener receives the client itself and hears every connection state
            // change, because ConnectionState.ALL is passed.
            connect(ConnectionListener(this), ConnectionState.ALL)
        }
        pusher = client
        // The fixed prefix plus the Android ID, e.g. an ID of "abc" gives "BuilderHubabc", so each
        // device listens on its own channel.
        val channelName = "BuilderHub" + androidId
        val channel: Channel = client.subscribe(
            channelName, ChannelSubscriptionListener()
        )
        // DataEventListener handles only this named event, while the global binding below receives
        // every event on the channel, this one included.
        channel.bind(
            "App/Events/Senddatatoapp",
            DataEventListener()
        )
        val eventListener = ServiceEventListener(client, this)
        channel.bindGlobal(eventListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id doubles as its visible name; IMPORTANCE_LOW shows the notification
            // without sound.
            val foregroundServiceId = "Foreground Service ID"
            val notificationChannel = NotificationChannel(
                foregroundServiceId,
                foregroundServiceId,
                NotificationManager.IMPORTANCE_LOW
            )

            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)

            val notificationBuilder = Notification.Builder(applicationContext, foregroundServiceId)

            notificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.ic_launcher_main
                )
            )
            notificationBuilder.setSmallIcon(R.drawable.ic_notify_icon)
            notificationBuilder.setContentTitle(this.resources.getString(R.string.app_name))
            notificationBuilder.setContentText("Running...")
            notificationBuilder.setSubText("")
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setChannelId(foregroundServiceId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 34 the service type must be passed, here data sync; every older path
                // uses the two-argument call with the same id and notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(
                        1,
                        notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    startForeground(
                        1,
                        notificationBuilder.build()
                    )
                }
            } else {
                startForeground(1, notificationBuilder.build())
            }

        }
        // Returns the base Service result, START_STICKY for current targets, so the system may
        // restart the service after killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        pusher?.disconnect()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
