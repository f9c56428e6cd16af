/*
 * Fetches app settings via the repository's API, sending the shared headers with the caller's
 * master token added.
 */
package app.splash.repository

class GetSettingsCoroutine(
    private val repository: SplashRepository,
    private val token: String
) {
    suspend operator fun invoke() = repository.api.getSettings(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        }
    )
}
