/*
 * Bundles the content API with the helpers that call it. Each repository method builds a one-shot
 * helper around this repository and runs it inside safeApiCall. buildHeaders supplies the common
 * header set. Helpers then add either the client secret (for the token fetch) or a master token
 * (for every other call).
 */
package app.splash.repository

import ads.AdManager
import app.base.repository.BaseRepository
import app.base.repository.BaseRepository.Companion.safeApiCall
import app.data.ContentApi

class SplashRepository(
    val api: ContentApi
): BaseRepository() {
    companion object {

        @JvmStatic
        fun buildHeaders(): HashMap<String, String> {
            // A new map is built on each call, so a token that one helper adds never reaches
            // another request.
            val headerMap = hashMapOf<String, String>()
            headerMap["Content-Type"] = "application/json"
            headerMap["Accept"] = "application/json"
            headerMap["X-App-Device-Type"] = "android"
            try {
                headerMap["X-App-Ver"] = "1.2.1"
            } catch (ex: Exception) {
                headerMap["X-App-Ver"] = "1.0.0"
            }
            headerMap["X-App-Code-Ver"] = "1.1.9"

            headerMap["UDID"] = AdManager.udid
            headerMap["AmsClientID"] = AdManager.clientId

            if (AdManager.isDemo) {
                headerMap["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
            }
            return headerMap
        }
    }

    suspend fun getAppSettings(token: String) = safeApiCall { GetSettingsCoroutine(this, token)() }

    suspend fun getSplashMasterToken() = safeApiCall { GetTokensCoroutine(this)() }

    /**
     * Reads the master token from AdManager rather than taking it as an argument.
     */
    suspend fun getPostDetails(postId: String, language: String) =
        safeApiCall { GetPostCoroutine(this, AdManager.masterToken, postId)() }
}
