/*
 * Runs when the page list is pulled to refresh. It raises the shared isRefreshing flag and treats
 * the device as online only when the active network has Wi-Fi or cellular transport. If online, it
 * resets the compose view to the shared refresh content and asks the listener to reload; otherwise
 * it shows the no-internet view. The flag is lowered in both cases.
 */
package app.pagelist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import logging.AppLog
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

class PageRefreshAction(
    val pageList: AMSPageListComposeView,
    val isRefreshing: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isRefreshing.value = true
        AppLog.log("Base Library", "refresh")
        val context = pageList.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val hasInternet = activeNetwork?.let {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(it)
            networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } ?: false

        if (hasInternet) {
            pageList.composeView!!.setContent(PageListSingletons.refreshContent)
            pageList.listener?.reload()
        } else {
            pageList.showNoInternet()
        }
        isRefreshing.value = false
    }
}
