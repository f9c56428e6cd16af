/*
 * Checks the first sign-in flow. Continue must start the login service, which joins a channel
 * named from the device id, and a restarted then destroyed service must leave no connection open.
 * The getting-started view must be added only once across recreation, and a sign-in event must
 * store the admin token and open My Apps. Skip must use the built-in client. Each test points the
 * app at its own realtime server on loopback without TLS.
 */
package com.evvivo.app209278.auth

import android.app.Application
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import ads.AdManager
import org.robolectric.RuntimeEnvironment
import app.prefs.PrefsHelper
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.R
import com.evvivo.app209278.TestEnv
import com.evvivo.app209278.services.LoginService
import com.evvivo.app209278.ui.activities.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import realtimeserver.RealtimeServer

@RunWith(RobolectricTestRunner::class)
class GettingStartedTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server, which
     * tearDown stops.
     */
    private val realtime = RealtimeServer().apply { start() }
    /**
     * The channel the service is expected to join: the device id set in setUp, after a fixed
     * prefix.
     */
    private val channel = "BuilderHubdevice-1"

    @Before
    fun setUp() {
        TestEnv.reset()
        AdManager.realtimeHost = "127.0.0.1"
        AdManager.realtimePort = realtime.port
        AdManager.realtimeTls = false
        // Fixes the device id that the service reads, so the channel name above is predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() = realtime.stop(2000)

    /**
     * Builds a fully set-up sign-in screen and clicks the view; the returned activity's shadow
     * records whatever the click started.
     */
    private fun click(id: Int): AuthActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(id).performClick()
        return auth
    }

    @Test
    fun continueStartsServiceThatSubscribesToTheDeviceChannel() {
        val started = shadowOf(click(R.id.btn_continue)).nextStartedService
        assertEquals(LoginService::class.java.name, started.component?.className)
        // Robolectric doesn't run a started service by itself, so the test creates and starts it
        // from the recorded intent.
        Robolectric.buildService(LoginService::class.java, started).create().startCommand(0, 1)
        TestEnv.waitUntil { channel in realtime.subscriptions }
    }

    @Test
    fun restartedThenDestroyedServiceLeavesNoConnectionOpen() {
        val service = Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1)
        TestEnv.waitUntil { channel in realtime.subscriptions }
        // The second start must reach a second subscription, and destroy then has to close every
        // connection, the earlier one included.
        service.startCommand(0, 2)
        TestEnv.waitUntil { realtime.subscriptions.size == 2 }
        service.destroy()
        TestEnv.waitUntil { realtime.connections.isEmpty() }
    }

    @Test
    fun recreatedScreenShowsGettingStartedOnce() {
        // recreate() takes the screen through a configuration change, and a duplicate
        // getting-started view would make childCount 2.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().recreate().get()
        assertEquals(1, auth.findViewById<ViewGroup>(R.id.container).childCount)
    }

    @Test
    fun signInEventStoresAdminTokenAndOpensMyApps() {
        val service = Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1).get()
        TestEnv.waitUntil { channel in realtime.subscriptions }
        // Sends the sign-in event the service listens for, carrying the token that
        // ServiceEventListener saves.
        realtime.trigger(channel, "App/Events/Senddatatoapp", """{"admin_token":"admin-token-1"}""")
        TestEnv.waitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals("admin-token-1", PrefsHelper.get(app, "admin_token"))
        val next = shadowOf(service).nextStartedActivity
        // The default here is true, so the check passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("FromStartUp", true))
        TestEnv.waitUntil { realtime.connections.isEmpty() }
        val myApps = Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
        // The started screen must load My Apps with the stored admin token and show an app name
        // from the content server.
        TestEnv.waitUntil { "Demo Blog" in TestEnv.texts(myApps.window.decorView) }
    }

    @Test
    fun skipOpensMainActivityWithTheBuiltInClient() {
        val next = shadowOf(click(R.id.txt_skip)).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("ams_demo_client", PrefsHelper.get(app, "client_id"))
        assertEquals("ams_demo_secret", PrefsHelper.get(app, "client_secret"))
    }
}
