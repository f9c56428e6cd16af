package app.prefs

import android.content.Context
import ads.AdManager

/** The app's preferences file; a missing key reads as "0". */
object PrefsHelper {
    private const val FILE = "CMS_SHARED_PREFERENCES"

    fun get(context: Context, key: String): String =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "0").toString()

    fun save(context: Context, value: String, key: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun remove(context: Context, key: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    /** Stores the client credentials the app runs with, here and in AdManager. */
    fun saveClientCredentials(context: Context, clientId: String, clientSecret: String) {
        save(context, clientId, "client_id")
        save(context, clientSecret, "client_secret")
        AdManager.clientId = clientId
        AdManager.clientSecret = clientSecret
    }
}
