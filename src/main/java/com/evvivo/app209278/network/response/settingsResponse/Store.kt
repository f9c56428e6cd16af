package com.evvivo.app209278.network.response.settingsResponse

/**
 * A connected store of the multisite feature; client_id/secret are the store's content-server
 * credentials.
 */
class Store {
    var client_id: String? = null
    var secret: String? = null
    var country_iso: String = ""
    var country_name: String? = null
    var app_name: String? = null
    var is_parent: Int? = null
    var show_app_icon: Int = 0
    var show_app_name: Int? = null
    var show_country_flag: Int = 0
    var show_country_name: Int? = null
    var show_site_url: Int? = null
    var site_url: String = ""
    var user_id: String? = null
    var app_id: String? = null
    var app_icon_image: String = ""
}
