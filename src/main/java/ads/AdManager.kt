package ads

import android.app.Activity
import android.view.View
import adsdk.AppOpenAdStandIn

/**
 * The app's settings (client credentials, tokens, server addresses) and its ad entry point.
 */
class AdManager {

    fun showAds(activity: Activity, adUnitId: String, trigger: String, focusedView: View?, showNext: () -> Unit) {
        AppOpenAdStandIn.show(activity, adUnitId, showNext)
    }

    companion object {
        var udid: String = ""
        var clientId: String = "ams_demo_client"
        var clientSecret: String = "ams_demo_secret"
        var isDemo: Boolean = false
        var environment: String? = "test"
        /** The content server; must end with "/". */
        var baseUrl: String = "http://127.0.0.1:8080/api/"
        var masterToken: String = ""
        var adminToken: String = ""
        var defaultLanguage: String = "English"
        var languageName: String = ""
        /** The realtime (Pusher protocol) server that LoginService connects to. */
        var realtimeHost: String = "ws-mt1.pusher.com"
        var realtimePort: Int = 80
        var realtimeTlsPort: Int = 443
        var realtimeTls: Boolean = true

        private val shared by lazy { AdManager() }

        fun getInstance(): AdManager = shared
    }
}
