/*
 * Runs a suspending API call on the IO dispatcher and turns its outcome into a NetworkResult, so
 * exceptions do not escape. A returned value becomes Success. An HttpException becomes Failure
 * with its status code and its error body parsed as ErrorBody. Only a socket timeout sets the
 * first Failure argument to true, and anything else gives Failure with no code or body.
 */
package app.base.repository

import retrofit2.HttpException

import com.evvivo.app209278.network.response.ErrorBody
import com.google.gson.Gson

import logging.AppLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.data.NetworkResult

abstract class BaseRepository {

    companion object {
        suspend fun <T> safeApiCall(
            apiCall: suspend () -> T
        ) = withContext(Dispatchers.IO) {
            try {
                NetworkResult.Success(apiCall.invoke())
            } catch (e: Throwable) {
                e.printStackTrace()
                when (e) {
                    is HttpException -> {
                        try {
                            // A missing error body fails the !! and bad JSON fails parsing; either
                            // one lands in the catch below, so the status code is lost.
                            val errorBody =
                                Gson().fromJson(
                                    e.response()?.errorBody()!!.string(),
                                    ErrorBody::class.java
                                )
                            NetworkResult.Failure(false, e.code(), errorBody)
                        } catch (exception: Exception) {

                            AppLog.log("----->", e.toString())
                            NetworkResult.Failure(false, null, null)
                        }

                    }
                    is java.net.SocketTimeoutException -> {
                        NetworkResult.Failure(true, null, null)
                    }
                    else -> {
                        AppLog.log("------->", e.toString())
                        NetworkResult.Failure(false, null, null)
                    }
                }
            }
        }
    }
}
