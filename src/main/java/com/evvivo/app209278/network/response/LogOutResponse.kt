/*
 * Carries one optional message text from a response, null until set.
 */
package com.evvivo.app209278.network.response

class LogOutResponse {
    var message: String? = null
}
