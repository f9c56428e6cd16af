/*
 * Shows the strings from the "imageList" extra as swipeable pages in a ViewPager2, starting at the
 * "viewPosition" extra. Below the pager it builds one dot per image; tapping a dot selects its
 * page, and selecting a page updates currentPosition and highlights that dot. onResume returns to
 * currentPosition and sets up an edge-to-edge window, and pinch gestures scale the whole pager.
 */
package com.evvivo.app209278.ui.activities

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.pagelist.WrappedCallback
import kotlin.jvm.internal.Ref
import androidx.viewpager2.widget.ViewPager2
import adapters.ImagePagerAdapter
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.R
import listeners.ImageAdapterListener
import logging.AppLog

class GalleryActivity : AppCompatActivity(), ImageAdapterListener {
    var imageList: ArrayList<String> = arrayListOf()
    /**
     * -1 means no position is known; onResume then leaves the pager where it is.
     */
    var currentPosition: Int = -1
    var pagerDots: LinearLayout? = null
    lateinit var viewPagerImage: ViewPager2
    lateinit var ivArrayDotsPager: ArrayList<ImageView>
    lateinit var scaleGestureDetector: ScaleGestureDetector
    var scaleFactor = 1.0f
    var smallTileView: ComposeView? = null
    lateinit var amsTitleBar: AMSTitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val bundle: Bundle? = intent.extras
        try {
            currentPosition = intent.getIntExtra("viewPosition", -1)
            if (bundle != null) {
                if (bundle.containsKey("imageList"))
                    // If the key holds a null value, !! throws, the catch prints it and the list
                    // stays empty, giving a pager with no pages and no dots.
                    imageList = bundle.getStringArrayList("imageList")!!
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        amsTitleBar = findViewById(R.id.amstitlebar)

        scaleGestureDetector = ScaleGestureDetector(this, ScaleListener())
        viewPagerImage = findViewById<ViewPager2>(R.id.imageViewPager)

        val adapter = ImagePagerAdapter(imageList, this, this, CategoryClickAction.instance)
        viewPagerImage.adapter = adapter
        val img = findViewById<ImageView>(R.id.imageCross)
        img.setOnClickListener {
            finish()
        }
        pagerDots = findViewById(R.id.pager_dots)
        smallTileView = findViewById(R.id.cv_small_tile)

        // Highlights the dot of the selected page
        viewPagerImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Indexes ivArrayDotsPager, which is filled further down in onCreate, so that list
            // must hold one dot per image before any page is selected. E.g. with three images and
            // position 2, dots 0 and 1 are reset and dot 2 is highlighted.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                for (i in 0 until imageList.size) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected)
            }
        })
        AppLog.log("ValueOfPosition", currentPosition.toString())
        pagerDots!!.visibility = View.VISIBLE
        smallTileView!!.visibility = View.GONE
        ivArrayDotsPager = java.util.ArrayList(imageList.size)
        for (i in imageList.indices) {
            ivArrayDotsPager.add(i, ImageView(this))
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // setMargins takes pixels, so dots sit 14 pixels apart whatever the screen density.
            params.setMargins(7, 0, 7, 0)
            ivArrayDotsPager[i].setLayoutParams(params)
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected)
            // Each listener captures its own i, so dot 1 always opens page 1.
            ivArrayDotsPager[i].setOnClickListener {
                viewPagerImage.setCurrentItem(i)
            }
            pagerDots!!.addView(ivArrayDotsPager[i])
            pagerDots!!.bringToFront()
        }
        amsTitleBar.setTitleVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPagerImage.unregisterOnPageChangeCallback(PageChangeCallback())

    }

    override fun onResume() {
        super.onResume()
        // currentPosition holds the intent's start page on the first resume and the last selected
        // page afterwards, so coming back keeps the page.
        if (currentPosition != -1) {
            viewPagerImage.setCurrentItem(currentPosition)
        }
        // The layout flags, the transparent status bar and setDecorFitsSystemWindows(false) let
        // content draw behind the system bars, leaving the insets to the listener on root_view.
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        this.window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<RelativeLayout>(R.id.root_view),
            WrappedCallback(Ref.IntRef())
        )

    }

    /**
     * The activity only receives touches that no view consumed; each one goes to the scale
     * detector and is reported as handled.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(motionEvent)
        return true
    }

    inner class ScaleListener :
        ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            // Scale builds up by multiplication and is clamped to 0.1 to 10: at 2.0 a gesture
            // factor of 1.5 gives 3.0, while 8.0 times 2 gives 16, held at 10.
            scaleFactor *= scaleGestureDetector.scaleFactor

            // Don't let the object get too small or too large.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f))

            // Scaling the pager view scales all pages together around the view's pivot, its center
            // unless set elsewhere.
            viewPagerImage.scaleX = scaleFactor;
            viewPagerImage.scaleY = scaleFactor;
            return true
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
