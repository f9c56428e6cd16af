package app.listeners

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.GettingStartedFragment
import com.evvivo.app209278.services.LoginService

/** Continue: starts LoginService, which waits on the device's channel for the sign-in. */
class ContinueClickListener(private val fragment: GettingStartedFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        ContextCompat.startForegroundService(context, Intent(context, LoginService::class.java))
    }
}
