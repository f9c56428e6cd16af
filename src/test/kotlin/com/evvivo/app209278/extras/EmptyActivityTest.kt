package com.evvivo.app209278.extras

import com.evvivo.app209278.TestEnv
import com.evvivo.app209278.ui.activities.EmptyActivity
import com.evvivo.app209278.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    @Test
    fun opensHomeWhenTheAnimationEnds() {
        val activity = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()
        // Robolectric's window session never reports the window shown; the Lottie drawable only
        // plays once it is, so tell the window what the window manager would.
        activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        TestEnv.waitUntil { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
