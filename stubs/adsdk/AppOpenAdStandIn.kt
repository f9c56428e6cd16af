// Stand-in for the app-open ad SDK: shows no ad and hands straight back to the caller.
package adsdk

import android.app.Activity
import android.util.Log

object AppOpenAdStandIn {
    fun show(activity: Activity, adUnitId: String, onDone: () -> Unit) {
        Log.d("AppOpenAdStandIn", "no ad shown for $adUnitId")
        onDone()
    }
}
