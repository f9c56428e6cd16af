/*
 * Drives MainActivity under Robolectric through its splash flow and checks where the flow ends:
 * HomeActivity started, a given fragment last in the fragment manager, and what was written to the
 * "CMS_SHARED_PREFERENCES" store. Each test starts from TestEnv.reset() and launches with
 * launch(), then blocks in waitFor or waitForHome, which both poll through TestEnv.waitUntil.
 * Tests that call firstRun() first make a second launch find the token and settings that the first
 * run saved. The last test calls safeApiCall directly and checks how each exception maps onto
 * NetworkResult.Failure.
 */
package com.evvivo.app209278.splash

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import ads.AdManager
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.chat.ConsentFragment
import app.chat.EmptyFragment
import app.chat.LaunchFragment
import app.chat.MultiSiteFragment
import app.chat.SplashFragment
import app.data.NetworkResult
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.R
import com.evvivo.app209278.TestEnv
import com.evvivo.app209278.ui.activities.HomeActivity
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    /**
     * A getter rather than a stored value, so every access asks the current test application for
     * the store.
     */
    private val prefs get() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun setUp() = TestEnv.reset()

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reified so the "is F" check works at run time; lastOrNull keeps the poll from throwing while
     * no fragment is attached yet.
     */
    private inline fun <reified F : Fragment> MainActivity.waitFor(): F {
        TestEnv.waitUntil { supportFragmentManager.fragments.lastOrNull() is F }
        return supportFragmentManager.fragments.last() as F
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each poll consumes one
     * started intent and any non-home intent is dropped.
     */
    private fun MainActivity.waitForHome() = TestEnv.waitUntil {
        shadowOf(this).nextStartedActivity?.component?.className == HomeActivity::class.java.name
    }

    /**
     * Leaves a token and settings stored for a later launch in the same test.
     */
    private fun firstRun() = launch().waitForHome()

    @Test
    fun tokenAndSettingsLeadHome() {
        launch().waitForHome()
        // "0" is the default for a missing key, so this checks that a token was saved.
        assertNotEquals("0", prefs.getString("masterToken", "0"))
        assertTrue(prefs.getString("settingsData", "0")!!.contains("init_updated_at"))
    }

    @Test
    fun storedSettingsWithUnchangedTimestampSkipTheSettingsCall() {
        firstRun()
        val main = launch()
        // Taken right after launch, because LaunchFragment is last once the wait below returns;
        // first throws if no SplashFragment is attached.
        val splash = main.supportFragmentManager.fragments.first { it is SplashFragment } as SplashFragment
        main.waitFor<LaunchFragment>()
        // The init call succeeded, but settings LiveData was never set, so the stored settings
        // were reused.
        assertTrue(splash.viewModel.initLiveData.value is NetworkResult.Success)
        assertNull(splash.viewModel.settingsLiveData.value)
    }

    @Test
    fun changedTimestampRefetchesSettings() {
        firstRun()
        // nanoTime makes the timestamp differ from the one the first run stored, which forces a
        // new settings call.
        TestEnv.server.setInitUpdatedAt("ams_demo_client", "changed-${System.nanoTime()}")
        val main = launch()
        val splash = main.supportFragmentManager.fragments.first { it is SplashFragment } as SplashFragment
        main.waitForHome()
        assertTrue(splash.viewModel.settingsLiveData.value is NetworkResult.Success)
    }

    @Test
    fun rejectedTokenIsReplaced() {
        firstRun()
        // commit writes synchronously, so the stale token is in place before the next launch reads
        // it.
        prefs.edit().putString("masterToken", "stale").commit()
        launch().waitForHome()
        assertNotEquals("stale", prefs.getString("masterToken", "0"))
        assertEquals(prefs.getString("masterToken", "0"), AdManager.masterToken)
    }

    @Test
    fun refusedCredentialsShowTheEmptyScreen() {
        // Set before launch so the credential request sends the refused secret.
        AdManager.clientSecret = "wrong"
        val main = launch()
        main.waitFor<EmptyFragment>()
        assertEquals(View.GONE, main.group.visibility)
    }

    @Test
    fun consentIsAskedThenRecorded() {
        AdManager.clientId = "ams_store_two"
        AdManager.clientSecret = "ams_store_two_secret"
        val main = launch()
        main.waitFor<ConsentFragment>().requireView().findViewById<View>(R.id.btn_accept).performClick()
        main.waitForHome()
        assertEquals("1", prefs.getString("consentData", "0"))
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun storesWithNoLocaleMatchOpenTheChooser() {
        val chooser = launch().waitFor<MultiSiteFragment>()
        assertEquals(2, chooser.binding.amsMergeApp.childCount)
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun theOneStoreOfTheLocaleIsTakenWithItsOwnCredentials() {
        launch().waitFor<ConsentFragment>()
        assertEquals("ams_store_two", prefs.getString("client_id", "0"))
    }

    @Test
    fun safeApiCallMapsErrors() = runBlocking {
        val body = "{\"message\":\"Unauthenticated.\"}".toResponseBody()
        val http = safeApiCall { throw HttpException(Response.error<Any>(419, body)) } as NetworkResult.Failure
        assertEquals(419, http.errorCode)
        assertEquals("Unauthenticated.", http.errorBody?.message)
        // SocketTimeoutException is a subclass of IOException, so these two lines check that the
        // timeout case is told apart (true) from a plain IOException (false).
        assertEquals(NetworkResult.Failure(true, null, null), safeApiCall { throw SocketTimeoutException() })
        assertEquals(NetworkResult.Failure(false, null, null), safeApiCall { throw IOException() })
    }
}
