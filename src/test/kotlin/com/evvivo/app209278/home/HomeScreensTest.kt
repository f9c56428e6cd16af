/*
 * Exercises the screens that open from the home shell: language choice, chat, the terms web page
 * and the store switcher. Each case starts from home(), which resets state and seeds the settings
 * JSON; it then moves between screens with the helpers shared from HomeShellTest.kt. It checks
 * saved preferences, what the web views loaded and which activity was started. Variants of the
 * demo settings are made by replacing strings in the stub JSON before the activity is built.
 */
package com.evvivo.app209278.home

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.chat.*
import app.prefs.PrefsHelper
import chatview.ChatConfig
import com.evvivo.app209278.*
import com.evvivo.app209278.R
import com.evvivo.app209278.ui.activities.EmptyActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /** The shadow of the one web view on a screen (the chat view's or the simple web view's). */
    private fun webPage(screen: View) = shadowOf(views(screen).filterIsInstance<WebView>().single())

    @Test
    fun languageListMarksCurrentCancelKeepsPrefsContinueSavesAndRestarts() {
        val home = home()
        // With English as the default language, the English row carries the check mark.
        PrefsHelper.save(ctx, "en", "defaultLang")
        val list = home.push(LanguageFragment())
        assertEquals(listOf("Back", "Language"), TestEnv.texts(list))
        assertEquals(listOf("English  ✓", "Français"), composeNodes(list).map { it.first })
        val keys = listOf("languageName", "languageTitle", "langLocal")
        // Both buttons take the same path, picking French and then pressing the sheet's button;
        // Cancel must leave the three keys reading "0" and start nothing.
        for (button in listOf("Cancel", "Continue")) {
            composeClick(list, "Français")
            val sheet = home.supportFragmentManager.fragments.filterIsInstance<LanguageBottomSheetDialog>().single()
            composeClick(sheet.dialog!!.window!!.decorView, button)
            if (button == "Cancel") {
                // The sheet is dismissed by hand, so the Continue pass finds just one sheet
                // through single().
                sheet.dismiss()
                assertEquals(listOf("0", "0", "0"), keys.map { PrefsHelper.get(ctx, it) })
                assertNull(shadowOf(home).nextStartedActivity)
            }
        }
        // Continue saves the choice's name, native title and locale code, then restarts through
        // EmptyActivity.
        assertEquals(listOf("French", "Français", "fr"), keys.map { PrefsHelper.get(ctx, it) })
        assertEquals(EmptyActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun chatLoadsTheModuleUrlOfflineShowsNoInternetBackRestoresBar() {
        val home = home()
        val bar = home.findViewById<View>(R.id.bottom_navigation)
        // The chat tab loads the livechat module's URL and hides the bottom bar.
        assertEquals("https://us.example.com/chat", webPage(home.nav(R.id.nav_chat)).lastLoadedUrl)
        assertEquals(View.GONE, bar.visibility)
        offline()
        // Offline, a newly pushed chat screen shows the no-internet image instead of the web page.
        val img = home.push(ChatFragment()).findViewById<ImageView>(R.id.img_no_blog)
        assertTrue(img.isShown)
        assertEquals(R.drawable.img_no_internet, shadowOf(img.drawable).createdFromResId)
        // Back pops the pushed screen, leaving the earlier chat screen on top with the bar shown
        // again.
        click(home.top.requireView(), "Back")
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(home.top is ChatFragment)
    }

    @Test
    fun lastEnabledChatModuleWins() {
        // Inserts an enabled custom_script module just ahead of livechat, and expects its HTML to
        // reach the chat web view as data rather than as a URL.
        val home = home(demo.replace("{\"module\": \"livechat\"", "{\"module\": \"custom_script\", \"module_status\": 1, \"module_data\": {\"module_script\": \"<b>hi</b>\"}}, {\"module\": \"livechat\""))
        assertTrue(webPage(home.nav(R.id.nav_chat)).lastLoadDataWithBaseURL.data.contains("<b>hi</b>"))
        assertEquals(3, ChatConfig.instance.mode)
    }

    @Test
    fun termsPageGetsASchemeAndOfflineShowsTimeout() {
        val home = home(demo.replace("https://us.example.com/terms", "us.example.com/terms"))
        click(home.nav(R.id.nav_settings), "Terms & Conditions")
        assertEquals("http://us.example.com/terms", webPage(home.top.requireView()).lastLoadedUrl)
        offline()
        // Pops the terms page and taps its row again, so that the new page opens while offline.
        home.supportFragmentManager.popBackStackImmediate()
        click(home.top.requireView(), "Terms & Conditions")
        assertTrue(home.top.requireView().findViewById<View>(R.id.img_timeout).isShown)
    }

    @Test
    fun storesListAndChoosingOneSwitchesClient() {
        val home = home()
        // A stale master token is stored so the switch can be seen resetting it to "0".
        PrefsHelper.save(ctx, "old", "masterToken")
        val site = home.nav(R.id.nav_site)
        assertEquals(listOf("Menu", "Site", "Demo Store US", "United States", "https://us.example.com", "Demo Store GB", "United Kingdom"), TestEnv.texts(site))
        click(site, "Demo Store GB")
        // Choosing the second store saves its credentials, marks the app as multi-site, stores its
        // URL and clears the token.
        assertEquals(listOf("ams_store_two", "ams_store_two_secret", "1", "https://gb.example.com", "0"),
            listOf("client_id", "client_secret", "multiSite", "MergeAppName", "masterToken").map { PrefsHelper.get(ctx, it) })
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The started MainActivity is run from that very intent until the stored settings contain
        // 209279, and is then destroyed.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        TestEnv.waitUntil { PrefsHelper.get(ctx, "settingsData").contains("209279") }
        main.destroy()
    }
}
