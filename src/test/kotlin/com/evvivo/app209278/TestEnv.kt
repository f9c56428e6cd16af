package com.evvivo.app209278

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.AdManager
import app.data.SettingsCache
import contentserver.ContentServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The content-server stand-in on loopback, and the app pointed at it. */
object TestEnv {
    val server: ContentServer by lazy { ContentServer(File("stubs/contentserver/data")).apply { start() } }

    /** Fresh app settings against the stand-in, with the built-in client. */
    fun reset() {
        AdManager.baseUrl = server.baseUrl
        AdManager.clientId = "ams_demo_client"
        AdManager.clientSecret = "ams_demo_secret"
        AdManager.masterToken = ""
        AdManager.adminToken = ""
        SettingsCache.instance = null
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The visible texts of a view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
