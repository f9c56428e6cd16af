package androidx.lifecycle

import android.content.Context
import ads.AdManager
import app.prefs.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The app's own helpers that the first commit calls under this name. */
object o0_2 {
    /** Stores the client credentials the app runs with, in the preferences and in AdManager. */
    fun f(context: Context, clientId: String, clientSecret: String) {
        PrefsHelper.save(context, clientId, "client_id")
        PrefsHelper.save(context, clientSecret, "client_secret")
        AdManager.clientId = clientId
        AdManager.clientSecret = clientSecret
    }

    /** "2024-05-01T10:00:00.000Z" → "01 May 2024"; null when it can't be read. */
    fun h(createdAt: String?): String? = try {
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        SimpleDateFormat("dd MMM yyyy", Locale.US).format(parser.parse(createdAt!!)!!)
    } catch (e: Exception) {
        null
    }

    fun m(value: Any?) {}
}
