/*
 * Holds the top-level helpers that the home tests share, plus the tests of the home shell's
 * navigation. home() resets test state, stores the settings JSON under settingsData and builds
 * HomeActivity. nav and push open a screen, idle the main looper for a second and return the top
 * fragment's view. Screens are read and driven by their text: click walks the view tree and clicks
 * the nearest clickable ancestor of a shown label, and composeNodes and composeClick do the same
 * through Compose semantics. offline() empties the active network's capabilities.
 */
package com.evvivo.app209278.home

import android.net.ConnectivityManager
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.core.view.GravityCompat.START
import androidx.drawerlayout.widget.DrawerLayout
import app.chat.*
import app.prefs.PrefsHelper
import com.evvivo.app209278.*
import com.evvivo.app209278.R
import com.evvivo.app209278.ui.activities.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * A getter, so each use reads the application of the test that is currently running.
 */
val ctx get() = RuntimeEnvironment.getApplication()
/**
 * A relative path, resolved against the process's working directory.
 */
val demo = File("stubs/contentserver/data/settings/ams_demo_client.json").readText()

/** HomeActivity over the server's settings, stored where SettingsObserver stores them. */
fun home(settings: String = demo): HomeActivity {
    TestEnv.reset()
    // Saved before the activity is built, so that creation already sees these settings.
    PrefsHelper.save(ctx, settings, "settingsData")
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/**
 * Runs main-looper work, such as fragment transactions and posted tasks, that falls due within one
 * second of virtual time.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
/**
 * The most recently added fragment, which the tests treat as the screen on show.
 */
val HomeActivity.top get() = supportFragmentManager.fragments.last()
val HomeActivity.drawer get() = findViewById<DrawerLayout>(R.id.drawer_layout)
fun HomeActivity.nav(id: Int): View {
    // Setting the selected item goes through the bottom bar's own selection listener, as a tap
    // would.
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    idle()
    return top.requireView()
}
/**
 * openFragment belongs to the activity; the helper only waits and then returns the new top view.
 */
fun HomeActivity.push(f: androidx.fragment.app.Fragment): View = openFragment(f).let { idle(); top.requireView() }

/** Robolectric doesn't draw, so the drawer's slide is stepped here as frames would. */
fun HomeActivity.drawerOpen() = repeat(5) { idle(); drawer.computeScroll() }.let { drawer.isDrawerOpen(START) }

/**
 * Depth-first with each parent before its children, so a later match in the list lies deeper or
 * further along the tree.
 */
fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
fun click(root: View, text: String) {
    // Only shown views count, so hidden copies of the same label are skipped; last() takes the
    // final match in tree order.
    val v = views(root).last { it is TextView && it.text.toString() == text && it.isShown }
    // Climbs from the label to the first view that has a click listener, since rows often take the
    // click rather than their text.
    generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    idle()
}

/**
 * Gathers the merged semantics nodes of every Compose root in the tree and keeps those with text,
 * each paired with its text joined into one string.
 */
fun composeNodes(root: View) = views(root).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    .map { (it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") ?: "") to it }.filter { it.first.isNotEmpty() }
/**
 * Runs the OnClick action of the first node whose text matches exactly, then idles so the result
 * can take effect.
 */
fun composeClick(root: View, text: String) = composeNodes(root).first { it.first == text }.second.config[SemanticsActions.OnClick].action!!().also { idle() }

/**
 * Capabilities with no transport at all, which the app reads as having no connection.
 */
fun offline() = ctx.getSystemService(ConnectivityManager::class.java).let { shadowOf(it).setNetworkCapabilities(it.activeNetwork, ShadowNetworkCapabilities.newInstance()) }

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @Test
    fun bottomItemsOpenTheirScreensFromBottomAndDrawerOpensAndCloses() {
        val home = home()
        // The shell opens on the tags screen.
        assertTrue(home.top is PostTagsFragment)
        for ((id, type) in listOf(R.id.nav_chat to ChatFragment::class, R.id.nav_site to MultiSiteFragment::class, R.id.nav_settings to SettingsFragment::class)) {
            home.nav(id)
            assertEquals(type, home.top::class)
            // Screens opened from the bottom bar are told so through the fromBottom argument.
            assertTrue(home.top.requireArguments().getBoolean("fromBottom"))
        }
        home.nav(R.id.nav_chat)
        click(home.top.requireView(), "Menu")
        assertTrue(home.drawerOpen())
        // The drawer item is fired through the menu directly; choosing it must close the drawer
        // and open its screen with the bottom bar shown.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_site, 0)
        assertFalse(home.drawerOpen())
        assertTrue(home.top is MultiSiteFragment)
        assertTrue(home.findViewById<View>(R.id.bottom_navigation).isShown)
    }

    @Test
    fun settingsRowsEachReachTheirScreen() {
        val home = home()
        val settings = home.nav(R.id.nav_settings)
        // With the demo settings the rows come in this order: chat, language, site, terms, push
        // and version.
        assertEquals(listOf("Menu", "Settings", "Chat with us", "Language: English", "Site", "Terms & Conditions", "Push notifications: On", "Version 1.1.9"), TestEnv.texts(settings))
        for ((row, type) in listOf("Chat with us" to ChatFragment::class, "Language: English" to LanguageFragment::class, "Site" to MultiSiteFragment::class, "Terms & Conditions" to WebViewFragment::class)) {
            click(settings, row)
            assertEquals(type, home.top::class)
            // Every screen except the web page is popped, so the next row is tapped on the
            // settings screen; the terms page stays on top for the URL check below.
            if (type != WebViewFragment::class) home.supportFragmentManager.popBackStackImmediate()
        }
        assertEquals("https://us.example.com/terms", home.top.requireArguments().getString("url"))
    }

    @Test
    fun rowsNeedTheirFeatureOnAndSiteNeedsTwoStores() {
        // Turns every module off and removes the second store, so after the title pair only the
        // language and terms rows remain.
        val off = demo.replace("\"module_status\": 1", "\"module_status\": 0").replace(Regex(""",\s*\{"client_id": "ams_store_two"[^}]*\}"""), "")
        assertEquals(listOf("Language: English", "Terms & Conditions"), TestEnv.texts(home(off).nav(R.id.nav_settings)).subList(2, 4))
        val storeTwo = File("stubs/contentserver/data/settings/ams_store_two.json").readText()
        // The second store's own settings give a screen whose first row is the terms page.
        assertEquals("Terms & Conditions", TestEnv.texts(home(storeTwo).nav(R.id.nav_settings))[2])
    }

    @Test
    fun languageNameFallsBackFromChoiceToDefaultToLocale() {
        val home = home()
        PrefsHelper.save(ctx, "fr", "defaultLang")
        // Saves one preference and returns the language row of a newly pushed settings screen.
        fun label(key: String, value: String) = PrefsHelper.save(ctx, value, key).let { TestEnv.texts(home.push(SettingsFragment()))[3] }
        // Each save adds to the ones before it: a locale code alone gives its display name, a
        // default name overrides that, a title on its own changes nothing, and once a name is
        // saved too, the title is shown.
        assertEquals("Language: français", label("langLocal", "fr"))
        assertEquals("Language: Deutsch", label("defLanguageName", "Deutsch"))
        assertEquals("Language: Deutsch", label("languageTitle", "Français"))
        assertEquals("Language: Français", label("languageName", "French"))
    }

    @Test
    fun emptyScreenMenuOpensDrawerAndBackFinishes() {
        val home = home()
        // The empty screen's Menu opens the drawer; back then finishes the activity.
        click(home.push(EmptyFragment()), "Menu")
        assertTrue(home.drawerOpen())
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
