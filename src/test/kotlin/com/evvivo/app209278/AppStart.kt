/*
 * Drives the app end to end under Robolectric against the local content server and prints the
 * visible text of each screen it reaches. By default it only builds and shows the sign-in screen.
 * With the system property app.start set to main, it follows MainActivity through its screens
 * until MainActivity starts another activity. If that activity is HomeActivity, it opens and
 * prints it too.
 */
package com.evvivo.app209278

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evvivo.app209278.ui.activities.AuthActivity
import com.evvivo.app209278.ui.activities.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): runs the app under Robolectric against the content-server
 * stand-in and prints each screen it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        TestEnv.reset()
        println("content server: ${TestEnv.server.baseUrl}")
        if (System.getProperty("app.start") != "main") {
            show(Robolectric.buildActivity(AuthActivity::class.java).setup().get())
            return
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val main = controller.get()
        main.supportFragmentManager.executePendingTransactions()
        println("screen: SplashFragment")
        show(main)
        controller.resume()
        // Remembers the top fragment's class, so each new screen prints once and only after its
        // view exists.
        var last: Any? = main.supportFragmentManager.fragments.lastOrNull()
        var next: Intent? = null
        TestEnv.waitUntil(30000) {
            val top = main.supportFragmentManager.fragments.lastOrNull()
            if (top != null && top.javaClass != last?.javaClass && top.view != null) {
                last = top
                println("screen: ${top.javaClass.simpleName}")
                show(main)
            }
            // Polling stops as soon as MainActivity starts any activity; if none starts within 30
            // seconds, the wait fails.
            next = shadowOf(main).nextStartedActivity
            next != null
        }
        if (next?.component?.className == HomeActivity::class.java.name) {
            val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
            // Waits until more than two visible texts appear before printing the home screen.
            TestEnv.waitUntil { TestEnv.texts(home.window.decorView).size > 2 }
            println("screen: HomeActivity")
            show(home)
        }
    }

    private fun show(activity: AppCompatActivity) {
        TestEnv.texts(activity.window.decorView).filter { it.isNotBlank() }.forEach { println("  | $it") }
    }
}
