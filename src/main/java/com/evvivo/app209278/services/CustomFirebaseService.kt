package com.evvivo.app209278.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import com.evvivo.app209278.R
import com.google.firebase.messaging.FirebaseMessagingService
import h3.r_2
import logging.AppLog
import sc.y_2

class CustomFirebaseService : FirebaseMessagingService() {
    /**
     * Errors from building or posting the notification are logged here, so a malformed message
     * does not throw out of the service.
     */
    override fun onMessageReceived(message: y_2) {
        AppLog.log("MessageNotification", message.toString())
        AppLog.log("MessageNotification", message.b()?.b.toString())
        try {
            showNotification(message)
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }
    }

    override fun onNewToken(token: String) {
        try {
            AppLog.log("Token", "New token received")
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }

    }

    fun showNotification(message: y_2){
        try {
            // If message.b() returns null, the !! throws; the catch below logs it and no
            // notification is shown.
            val title:String? = message.b()!!.a
            val body:String? = message.b()!!.b

            var mBuilder = r_2(applicationContext,"my_channel_01")
            var bitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_launcher_main)
            mBuilder.h(bitmap)
            mBuilder.w.icon = R.drawable.ic_notify_icon
            mBuilder.e(title)
            mBuilder.d(body)
            mBuilder.m = r_2.c("")
            mBuilder.g(Notification.FLAG_AUTO_CANCEL, true)
            mBuilder.t = "my_channel_01"
            // Sound has its own try so a ringtone failure still lets the notification be posted.
            try{
                val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notificationSound)
                r.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val mNotificationMgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // From API 26 a notification only shows if its channel exists; this id must match the
            // one set on the builder above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                var importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel  = NotificationChannel("my_channel_01","title", importance)
                mNotificationMgr.createNotificationChannel(mChannel)
            }
            // The current time truncated to Int is the notification id, so successive messages get
            // different ids and do not replace each other.
            val time = System.currentTimeMillis()
            mNotificationMgr.notify(time.toInt(),mBuilder.b());
        } catch (e: Exception){
            AppLog.log("Error", e.message.toString())
        }

    }
}
