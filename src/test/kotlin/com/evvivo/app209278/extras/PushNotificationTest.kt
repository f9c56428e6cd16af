/*
 * Feeds two RemoteMessages into the app's Firebase messaging service and inspects what the
 * shadowed NotificationManager then holds. A data-only message must post nothing. A message
 * flagged as a notification must post exactly one notification, carrying its title and body on the
 * expected channel and set to auto-cancel.
 */
package com.evvivo.app209278.extras

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.evvivo.app209278.services.CustomFirebaseService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun postsTitleAndBodyOnlyForANotificationMessage() {
        val service = Robolectric.buildService(CustomFirebaseService::class.java).create().get()
        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        // A bundle with only a custom key is a data message, so no notification may be posted.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("key", "data only") }))
        assertEquals(0, manager.size())

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The gcm.n.e flag marks the bundle as carrying a notification payload; the title and
            // body keys fill that payload.
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Hello")
            putString("gcm.notification.body", "New post")
        }))
        val posted = manager.allNotifications.single()
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New post", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("my_channel_01", posted.channelId)
        // Masking with the flag checks that it is set while ignoring any other flags on the
        // notification.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags and Notification.FLAG_AUTO_CANCEL)
    }
}
