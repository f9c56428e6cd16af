/*
 * Carries one access token string, which is empty rather than null by default.
 */
package com.evvivo.app209278.network.response

class MasterTokenResponse {
    var access_token: String = ""
}
