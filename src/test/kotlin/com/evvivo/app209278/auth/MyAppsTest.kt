/*
 * Tests the My Apps list on AuthActivity opened with FromStartUp false. It covers listing and
 * searching the admin's apps, tapping an app to switch the client and its settings, logging out
 * online and offline, and a token the server refuses. open resets the environment and can point it
 * at another base URL. shown keeps only the known app names among the visible texts, in screen
 * order.
 */
package com.evvivo.app209278.auth

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ads.AdManager
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import org.robolectric.RuntimeEnvironment
import app.chat.ConsentFragment
import app.prefs.PrefsHelper
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.R
import com.evvivo.app209278.TestEnv
import com.evvivo.app209278.ui.activities.AuthActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAppsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The app names expected on screen, in display order.
     */
    private val all = listOf("Demo Store US", "Demo Store GB", "Demo Blog")
    private lateinit var auth: AuthActivity

    private fun open(token: String, url: String = TestEnv.server.baseUrl) {
        TestEnv.reset()
        AdManager.baseUrl = url
        AdManager.adminToken = token
        val intent = Intent(app, AuthActivity::class.java).putExtra("FromStartUp", false)
        auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    private fun shown() = TestEnv.texts(auth.window.decorView).filter { it in all }

    private fun tap(text: String) {
        val views = ArrayList<View>()
        auth.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches case-insensitively and by containment, so the exact-text check
        // picks the right view.
        views.first { (it as TextView).text == text }.performClick()
    }

    @Test
    fun listsTheAdminsAppsAndSearchesThem() {
        open("admin-token-1")
        TestEnv.waitUntil { shown() == all }
        (auth.findViewById<AMSMyAppsView>(R.id.ams_my_app).getChildAt(0) as EditText).setText("store")
        TestEnv.waitUntil { shown() == all.take(2) }
    }

    @Test
    fun tapAfterAnotherAppRanRunsTheTappedAppsClientAndSettings() {
        open("admin-token-1")
        // Runs another app first, so its client and settings are in place before the tap.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.waitUntil { shadowOf(first).nextStartedActivity != null }
        TestEnv.waitUntil { shown() == all }
        tap("Demo Store GB")
        val next = shadowOf(auth).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("ams_store_two", PrefsHelper.get(app, "client_id"))
        // Both the saved preference and the in-memory AdManager value must name the tapped app's
        // client.
        assertEquals("ams_store_two", AdManager.clientId)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The tapped app's own settings ask for consent.
        TestEnv.waitUntil { main.supportFragmentManager.fragments.lastOrNull() is ConsentFragment }
    }

    @Test
    fun logoutClearsTokenAndCredentialsAndRestarts() {
        open("admin-token-2")
        // Saves the token too, so the test can see logout overwrite the stored value with "0".
        PrefsHelper.save(app, "admin-token-2", "admin_token")
        tap("Logout")
        TestEnv.waitUntil { auth.isFinishing }
        val next = shadowOf(auth).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // A clear-task start leaves no earlier activity to go back to.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Logout empties the in-memory token but writes "0" to preferences, which
        // ServiceEventListener also treats as no token.
        assertEquals("", AdManager.adminToken)
        assertEquals("0", PrefsHelper.get(app, "admin_token"))
        assertEquals("0", PrefsHelper.get(app, "client_id"))
    }

    @Test
    fun logoutOfflineKeepsTheToken() {
        // Nothing normally listens on loopback port 1, so the logout request fails to connect.
        open("admin-token-1", "http://127.0.0.1:1/api/")
        // A coroutine's uncaught exception goes to this handler; on a device it ends the app.
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        tap("Logout")
        val end = System.currentTimeMillis() + 1000
        // Runs the looper for a full second, so a failing logout has time to finish or throw.
        TestEnv.waitUntil { System.currentTimeMillis() > end }
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        // A failed logout must leave the screen open and keep the token in memory.
        assertFalse(auth.isFinishing)
        assertEquals("admin-token-1", AdManager.adminToken)
    }

    @Test
    fun refusedAdminTokenShowsNoApps() {
        open("unknown-token")
        var refresh: LoadState? = null
        val states = auth.findViewById<AMSMyAppsView>(R.id.ams_my_app).mainListAdapter.loadStateFlow
        // Collects load states on the activity's scope; refresh turns to Error when the server
        // refuses the token.
        auth.lifecycleScope.launch { states.collect { refresh = it.refresh } }
        TestEnv.waitUntil { refresh is LoadState.Error }
        assertEquals(emptyList<String>(), shown())
    }
}
