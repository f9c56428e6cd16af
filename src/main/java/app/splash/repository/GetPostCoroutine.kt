/*
 * Fetches one post by its id, sending the shared headers plus the master token; the id is passed
 * as given.
 */
package app.splash.repository

class GetPostCoroutine(
    private val repository: SplashRepository,
    private val token: String,
    private val postId: String
) {
    suspend operator fun invoke() = repository.api.getPostById(
        SplashRepository.buildHeaders().apply {
            this["AmsMasterToken"] = token
        },
        postId
    )
}
