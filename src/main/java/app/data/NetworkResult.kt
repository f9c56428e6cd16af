/*
 * Carries either a decoded value or a failure with a network-error flag, an optional HTTP code and
 * an optional parsed body. Failure extends NetworkResult<Nothing>, and the covariant T lets it
 * stand in for any result type.
 */
package app.data

import com.evvivo.app209278.network.response.ErrorBody

sealed class NetworkResult<out T> {
    data class Success<T>(val value: T) : NetworkResult<T>()
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : NetworkResult<Nothing>()
}
