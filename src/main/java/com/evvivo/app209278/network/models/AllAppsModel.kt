package com.evvivo.app209278.network.models

/**
 * Body of user/user-app: the search text and the page (skip items, then at most limit).
 */
class AllAppsModel {
    var search: String = ""
    var skip: Int = 0
    var limit: Int = 20
}
