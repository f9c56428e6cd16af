/*
 * Fetches categories via the repository's API, using the shared headers plus the caller's master
 * token.
 */
package app.splash.repository

class GetAllCategoriesCoroutine(
    private val repository: SplashRepository,
    private val token: String
) {
    suspend operator fun invoke() = repository.api.getCategories(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        }
    )
}
