/*
 * Holds a tag's id and name as two nullable text fields.
 */
package com.evvivo.app209278.network.response

class Tags {
    var id: String? = null
    var name: String? = null
}
