package realtime

import android.content.Intent
import ads.AdManager
import app.prefs.PrefsHelper
import com.evvivo.app209278.services.LoginService
import com.evvivo.app209278.ui.activities.AuthActivity
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

/**
 * Hears every event of the channel; once the sign-in has given an admin token it keeps it, opens
 * My Apps, ends the connection and stops the service.
 */
class ServiceEventListener(private val pusher: Pusher, private val service: LoginService) : SubscriptionEventListener {
    override fun onEvent(event: PusherEvent) {
        // Pusher keeps a channel's listeners in a set, so this may run before DataEventListener.
        if (event.eventName == "App/Events/Senddatatoapp") DataEventListener().onEvent(event)
        if (AdManager.adminToken.isEmpty() || AdManager.adminToken == "0") return
        PrefsHelper.save(service, AdManager.adminToken, "admin_token")
        service.startActivity(
            Intent(service, AuthActivity::class.java)
                .putExtra("FromStartUp", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        pusher.disconnect()
        service.stopSelf()
    }
}
