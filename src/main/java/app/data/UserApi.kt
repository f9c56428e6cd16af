/*
 * Declares user-account endpoints as suspend calls returning Response wrappers. Non-2xx replies
 * therefore do not throw, and the caller must check the status and body itself.
 */
package app.data

import com.evvivo.app209278.network.models.AllAppsModel
import com.evvivo.app209278.network.response.AllAppsResponse
import com.evvivo.app209278.network.response.LogOutResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserApi {
    @POST("user/user-app")
    suspend fun postUserApp(
        @HeaderMap headers: Map<String, String>,
        @Body body: AllAppsModel
    ): Response<AllAppsResponse>

    @POST("user/logout")
    suspend fun postLogout(
        @HeaderMap headers: Map<String, String>
    ): Response<LogOutResponse>
}
