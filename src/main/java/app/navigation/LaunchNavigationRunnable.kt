/*
 * Starts HomeActivity and finishes the launch screen's activity.
 */
package app.navigation

import android.content.Intent
import app.chat.LaunchFragment
import com.evvivo.app209278.ui.activities.HomeActivity

/** Leaves the launch screen for the home shell. */
class LaunchNavigationRunnable(private val fragment: LaunchFragment) : Runnable {
    override fun run() {
        // Once the fragment is detached, requireActivity would throw, so the run is skipped.
        if (!fragment.isAdded) return
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }
}
