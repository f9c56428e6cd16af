package com.evvivo.app209278.network.response

/**
 * One page of the admin's apps (user/user-app).
 */
class AllAppsResponse {
    var data: List<AppItem> = emptyList()
}

class AppItem {
    var id: String? = null
    var app_name: String? = null
    var client_id: String? = null
    var client_secret: String? = null
    var site_url: String? = null
}
