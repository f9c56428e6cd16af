/*
 * Checks the image gallery screen under Robolectric: where its image cache folder goes, and that
 * its row of page dots follows the pager. The open helper builds the activity from an intent that
 * carries the URL list and the start position, so each case starts from the extras the screen
 * reads when it is created. Dots are told apart by comparing each dot's drawable constant state
 * with that of the selected indicator.
 */
package com.evvivo.app209278.extras

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.imagecache.ImageCache
import com.evvivo.app209278.R
import com.evvivo.app209278.ui.activities.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    private fun open(urls: List<String>, position: Int) = Robolectric.buildActivity(
        GalleryActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putStringArrayListExtra("imageList", ArrayList(urls)).putExtra("viewPosition", position)
    ).setup().get()

    @Test
    fun imageCacheSitsInsideTheGivenFolder() {
        assertEquals(File("/data/cache", "image_cache"), ImageCache.resolveCacheDir(File("/data/cache")))
    }

    @Test
    fun dotsFollowThePagesFromTheStartPosition() {
        // Three pages opened at index 2, so the third dot should be the only selected one before
        // anything is touched.
        val activity = open(listOf("a", "b", "c").map { "http://127.0.0.1:9/$it.png" }, 2)
        val pager = activity.findViewById<ViewPager2>(R.id.imageViewPager)
        val dots = activity.findViewById<LinearLayout>(R.id.pager_dots)
        // Each ImageView holds its own drawable instance, so dots are matched through the shared
        // constant state rather than by identity.
        val selected = activity.getDrawable(R.drawable.page_indicator_selected)!!.constantState
        fun selectedDots() = (0 until dots.childCount)
            .filter { (dots.getChildAt(it) as ImageView).drawable.constantState == selected }
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, dots.childCount)
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(2), selectedDots())

        // Clicking a dot must move the pager, and moving the pager in code must move the selected
        // dot the other way.
        dots.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        assertEquals(listOf(0), selectedDots())
        pager.setCurrentItem(1, false)
        assertEquals(listOf(1), selectedDots())

        // An empty list with position -1 must still open, with no dots at all.
        assertEquals(0, open(emptyList(), -1).findViewById<LinearLayout>(R.id.pager_dots).childCount)
    }
}
