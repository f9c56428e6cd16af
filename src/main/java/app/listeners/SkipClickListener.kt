/*
 * Skip: stores the built-in client credentials when none are stored, then opens MainActivity.
 */
package app.listeners

import android.content.Intent
import android.view.View
import ads.AdManager
import app.chat.GettingStartedFragment
import app.prefs.PrefsHelper
import com.evvivo.app209278.MainActivity

/** Skip: runs the app itself, with the built-in client unless one is stored. */
class SkipClickListener(private val fragment: GettingStartedFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        // "0" is what PrefsHelper returns for a missing key; if either the id or the secret is
        // stored, both are kept as they are.
        if (PrefsHelper.get(context, "client_id") == "0" && PrefsHelper.get(context, "client_secret") == "0") {
            PrefsHelper.saveClientCredentials(context, AdManager.clientId, AdManager.clientSecret)
        }
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
