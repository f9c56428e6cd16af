package com.evvivo.app209278.network.response

/**
 * One value of a filter attribute (a category or a tag).
 */
class Values {
    var id: String? = null
    var name: String? = null
}
