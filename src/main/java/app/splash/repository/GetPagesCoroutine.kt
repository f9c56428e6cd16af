/*
 * Fetches one page by its id, sending the shared headers plus the master token; the id is passed
 * as given.
 */
package app.splash.repository

class GetPagesCoroutine(
    private val repository: SplashRepository,
    private val token: String,
    private val pageId: String
) {
    suspend operator fun invoke() = repository.api.getPageById(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        },
        pageId
    )
}
