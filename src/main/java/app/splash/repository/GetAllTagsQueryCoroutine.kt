/*
 * Calls the API's tag-page endpoint with the query map, sending the shared headers plus the
 * caller's master token.
 */
package app.splash.repository

class GetAllTagsQueryCoroutine(
    private val repository: SplashRepository,
    private val token: String,
    private val query: Map<String, String>
) {
    suspend operator fun invoke() = repository.api.getTagPage(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        },
        query
    )
}
