/*
 * Entry screen that picks its first fragment from the "FromStartUp" extra and, when it finally
 * goes away, stops LoginService if that service is running. With the extra true or absent it adds
 * GettingStartedFragment to R.id.container; with it false it puts MyAppsFragment there instead.
 */
package com.evvivo.app209278.ui.activities

import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evvivo.app209278.R
import com.evvivo.app209278.services.LoginService
import app.chat.GettingStartedFragment
import app.chat.MyAppsFragment

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        val bundle: Bundle? = intent.extras
        var isFromStartup = true
        if (bundle != null) {
            try {
                // Checked first because getBoolean returns false for a missing key, which would
                // select MyAppsFragment instead of the default.
                if (bundle.containsKey("FromStartUp")) {
                    isFromStartup = bundle.getBoolean("FromStartUp")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A recreated activity gets its screen back from the saved state.
        if (savedInstanceState != null) return
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        if (isFromStartup) {
            val gettingStartedFragment = GettingStartedFragment()
            fragmentTransaction.add(R.id.container, gettingStartedFragment, null)
        } else {
            fragmentTransaction.replace(R.id.container, MyAppsFragment())
        }
        // commit only schedules the transaction; the fragment is attached after onCreate returns,
        // not at this line.
        fragmentTransaction.commit()
    }

    /**
     * Stops LoginService when this screen goes away for good (not for a configuration change), but
     * only on API 26 and above and only if the service is listed as running.
     */
    override fun onDestroy() {
        val serviceIntent = Intent(this, LoginService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isChangingConfigurations) {
            val manager: ActivityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE puts no cap on the list; from API 26 this call reports only the app's
            // own services, which is all this check needs.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (LoginService::class.java.name == service.service.className) {
                    stopService(serviceIntent)
                    break
                }
            }
        }
        super.onDestroy()
    }
}
