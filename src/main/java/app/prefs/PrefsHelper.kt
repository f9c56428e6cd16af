package app.prefs

import android.content.Context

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
}
