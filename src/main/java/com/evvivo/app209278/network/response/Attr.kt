package com.evvivo.app209278.network.response

/**
 * A filter attribute of the posts answer: id "category" or "post_tag", with its values.
 */
class Attr {
    var id: String? = null
    var label: String? = null
    var icon_name: String? = null
    var values: ArrayList<Values> = ArrayList()
}
