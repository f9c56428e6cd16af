/*
 * Declares the Retrofit content endpoints as suspend functions, so they are called from coroutines
 * and throw on HTTP errors. Every call takes a caller-built header map. Listing calls take a query
 * map that is appended to the URL as query parameters.
 */
package app.data

import com.evvivo.app209278.network.response.Categories
import com.evvivo.app209278.network.response.GetAllPagesResponseList
import com.evvivo.app209278.network.response.GetAllPostResponse
import com.evvivo.app209278.network.response.InitApiResponse
import com.evvivo.app209278.network.response.MasterTokenResponse
import com.evvivo.app209278.network.response.Tags
import com.evvivo.app209278.network.response.TagsResponse
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ContentApi {
    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(
        @HeaderMap headers: Map<String, String>,
    ): InitApiResponse

    @GET("settings")
    suspend fun getSettings(
        @HeaderMap headers: Map<String, String>,
    ): SettingsResponse

    @GET("pages")
    suspend fun getPages(
        @HeaderMap headers: Map<String, String>
    ): List<GetAllPagesResponseList>

    @GET("categories")
    suspend fun getCategories(
        @HeaderMap headers: Map<String, String>
    ): List<Categories>

    @GET("posts/")
    suspend fun getPosts(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): GetAllPostResponse

    /**
     * getTagPage and getTagList both hit the same tags path but decode different shapes. The query
     * map has to produce the paged object or the bare array that matches the function being
     * called.
     */
    @GET("tags")
    suspend fun getTagPage(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): TagsResponse

    @GET("tags")
    suspend fun getTagList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): List<Tags>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @GET("/api/posts/{id}")
    suspend fun getPostById(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") id: String
    ): GetAllPagesResponseList


    /**
     * Page lookups decode into the same type as post lookups.
     */
    @GET("/api/pages/{id}")
    suspend fun getPageById(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") id: String
    ): GetAllPagesResponseList

    @GET("master-token")
    suspend fun getMasterToken(
        @HeaderMap headers: Map<String, String>
    ): MasterTokenResponse
}
