package com.evvivo.app209278.network.response

/**
 * Answer of get-latest-timestamp: the settings id and when they last changed.
 */
class InitApiResponse {
    var _id: String? = null
    var init_updated_at: String? = null
}
