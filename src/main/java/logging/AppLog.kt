/*
 * Writes debug log lines, printing "null" for a missing message.
 */
package logging

import android.util.Log

object AppLog {
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }
}
