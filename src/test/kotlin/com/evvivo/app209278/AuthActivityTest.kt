package com.evvivo.app209278

import android.widget.TextView
import com.evvivo.app209278.ui.activities.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    @Test
    fun startsOnGettingStartedWithContinueAndSkip() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertEquals("Continue", activity.findViewById<TextView>(R.id.btn_continue).text.toString())
        assertEquals("Skip", activity.findViewById<TextView>(R.id.txt_skip).text.toString())
    }
}
