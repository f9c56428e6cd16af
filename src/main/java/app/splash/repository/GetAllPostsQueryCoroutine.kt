/*
 * Fetches posts filtered by the given query map, sending the shared headers with the master token
 * added.
 */
package app.splash.repository

class GetAllPostsQueryCoroutine(
    private val repository: SplashRepository,
    private val token: String,
    private val query: Map<String, String>
) {
    suspend operator fun invoke() = repository.api.getPosts(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        },
        query
    )
}
