/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived logs the message and passes it to showNotification, which reads the
 * notification title and body, builds a notification on the "my_channel_01" channel, plays the
 * default sound and posts it. Each failure is logged or printed and not rethrown, so a bad message
 * ends with nothing posted and the service keeps running.
 */
package com.evvivo.app209278.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import com.evvivo.app209278.R
import com.google.firebase.messaging.FirebaseMessagingService
import androidx.core.app.NotificationCompat
import logging.AppLog
import com.google.firebase.messaging.RemoteMessage

class CustomFirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        AppLog.log("MessageNotification", message.toString())
        AppLog.log("MessageNotification", message.notification?.body.toString())
        try {
            showNotification(message)
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }
    }

    /**
     * Only a fixed message is logged; the token value is neither logged nor kept here.
     */
    override fun onNewToken(token: String) {
        try {
            AppLog.log("Token", "New token received")
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }

    }

    fun showNotification(message: RemoteMessage){
        try {
            // If message.notification is null, the !! throws; the catch below logs it and no
            // notification is shown.
            val title:String? = message.notification!!.title
            val body:String? = message.notification!!.body

            var mBuilder = NotificationCompat.Builder(applicationContext,"my_channel_01")
            var bitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_launcher_main)
            mBuilder.setLargeIcon(bitmap)
            mBuilder.setSmallIcon(R.drawable.ic_notify_icon)
            mBuilder.setContentTitle(title)
            mBuilder.setContentText(body)
            mBuilder.setSubText("")
            mBuilder.setAutoCancel(true)
            mBuilder.setChannelId("my_channel_01")
            try{
                // The sound is played directly, apart from the channel; if getting or playing the
                // ringtone fails, the error is only printed and the notification is still posted.
                val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone = RingtoneManager.getRingtone(applicationContext, notificationSound)
                ringtone.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val mNotificationMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // From API 26 a notification needs an existing channel, so the channel is created
            // before notify; calling this again with the same id does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                var importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel  = NotificationChannel("my_channel_01","title", importance)
                mNotificationMgr.createNotificationChannel(mChannel)
            }
            // The id is the millisecond clock cut to its low 32 bits, so messages posted at
            // different milliseconds get different ids and each adds a notification rather than
            // replacing the last.
            val time = System.currentTimeMillis()
            mNotificationMgr.notify(time.toInt(),mBuilder.build());
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }

    }
}
