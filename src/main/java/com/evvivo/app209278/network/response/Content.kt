/*
 * Carries one optional position number, null until a value is set.
 */
package com.evvivo.app209278.network.response

class Content {
    var position: Int? = null
}
