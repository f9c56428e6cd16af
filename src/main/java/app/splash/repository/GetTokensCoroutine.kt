/*
 * Requests a master token, authenticating with AdManager's client secret rather than an existing
 * master token.
 */
package app.splash.repository

import ads.AdManager

class GetTokensCoroutine(

    private val repository: SplashRepository
) {
    suspend operator fun invoke() = repository.api.getMasterToken(
        SplashRepository.buildHeaders().apply {
            this["AmsClientSecret"] = AdManager.clientSecret
        }
    )
}
