/*
 * Drives pull-to-refresh on the two view-based page lists and on the Compose page list, and counts
 * reload calls through one shared listener. For the view lists, the test sets the active network's
 * transports through Robolectric's connectivity shadow and then fires the swipe layout's refresh
 * listener directly. It then checks the reload count and whether the no-internet image or the item
 * list is visible. The Compose list is pulled down with a stream of synthetic touch events
 * instead, with the main looper advanced about a frame before each one.
 */
package com.evvivo.app209278.extras

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pagelist.PageEventListener
import app.pagelist.PageListItem
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PageListRefreshTest {
    /**
     * Shared by every list in the loop, so it is reset before each list and each pass starts
     * counting from zero.
     */
    private var reloads = 0
    private val counter = object : PageEventListener {
        override fun onPageLoadError() {}
        override fun onPageLoaded() {}
        override fun reload() { reloads++ }
    }

    @Test
    fun pageAndCategoryListsReloadOnlineAndShowNoInternetOffline() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Replaces the active network's capabilities with ones that carry only the given
        // transports; with no arguments there is no transport, which the lists treat as offline.
        fun transport(vararg types: Int) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { caps -> types.forEach { shadowOf(caps).addTransportType(it) } })

        for (list in listOf(AMSCustomPageListView(context), AMSCustomCategoryListView(context))) {
            reloads = 0
            list.listener = counter
            // The layout offers no getter for its refresh listener, so it is read from
            // SwipeRefreshLayout's private field, and the test calls exactly the listener the list
            // installed.
            val onRefresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
                .apply { isAccessible = true }.get(list.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener
            transport(NetworkCapabilities.TRANSPORT_WIFI)
            onRefresh.onRefresh()
            assertEquals(1, reloads)
            assertEquals(View.GONE, list.noInternetImage!!.visibility)

            // Offline, a refresh must not call reload again, so the count stays at 1 and the list
            // gives way to the no-internet image.
            transport()
            onRefresh.onRefresh()
            assertEquals(1, reloads)
            assertEquals(View.VISIBLE, list.noInternetImage!!.visibility)
            assertEquals(View.GONE, list.pageItemsRecycler.visibility)

            // Cellular also counts as online, so the item list comes back.
            transport(NetworkCapabilities.TRANSPORT_CELLULAR)
            onRefresh.onRefresh()
            assertEquals(View.VISIBLE, list.pageItemsRecycler.visibility)
        }
    }

    @Test
    fun pullingTheComposeListDownReloads() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = AMSPageListComposeView(activity).apply { listener = counter }
        activity.setContentView(list)
        list.setPageList(listOf(PageListItem().apply { title = "One" }))
        // Every event shares this down time, so they all form one gesture.
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) {
            // Advances the looper 16 ms, roughly one frame, before each event, so Compose sees a
            // drag that unfolds over time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            list.composeView!!.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 100f, y.toFloat(), 0))
        }
        touch(MotionEvent.ACTION_DOWN, 20)
        // Moves in 30 px steps from y=50 to y=920, which is 30 moves, long enough that releasing
        // must trigger exactly one reload.
        for (y in 50..920 step 30) touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, 920)
        // A final 100 ms lets the release settle before the reload count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, reloads)
    }
}
