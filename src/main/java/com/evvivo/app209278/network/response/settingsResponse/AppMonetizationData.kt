package com.evvivo.app209278.network.response.settingsResponse

/**
 * One ad slot: type e.g. "app_open", adStatus "active" to show it, ad_position a number as text.
 */
class AppMonetizationData {
    var ad_position: String = "0"
    var adStatus: String? = null
    var type: String? = null
    var androidAdUnitId: String? = null
}
